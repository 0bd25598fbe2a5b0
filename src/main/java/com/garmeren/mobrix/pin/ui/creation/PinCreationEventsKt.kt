package com.garmeren.mobrix.pin.ui.creation
