package com.dorlarel.mobrix.transaction.dispute.data;

public final class R {

  private R() {}
}
