/*
 * Turns the in-call layout into a typed holder of its views. These include local and remote video
 * renderers and their screen-sharing variants, name and elapsed-time labels for the voice and
 * video modes, alert widgets, and ConstraintLayout helpers such as barriers, a guideline and
 * groups. inflate creates the view tree from fragment_in_call and passes it to bind, which
 * resolves every child by id in a fixed order and throws on the first one missing. The bottom
 * sheet is held as a nested WidgetBottomSheetButtonsBinding, so building this binding also runs
 * that class's own lookups.
 */
package com.brarotro.webrtc.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarotro.webrtc.sdk.api.model.video.VideoRenderer;
import com.brarotro.webrtc.ui.R;
import com.brarotro.webrtc.ui.internal.ui.view.CallAlert;

import strings.StringLookup;

public final class FragmentInCallBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind stores the same object in background as
   * well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * Not looked up by id: bind assigns the root itself here, so this is the same object as
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout background;

  /**
   * A nested binding rather than a view; its root is the view with id bottomSheet, and its
   * children are resolved while this binding is built.
   */
  @NonNull
  public final WidgetBottomSheetButtonsBinding bottomSheet;

  @NonNull
  public final ImageView collapseCallButton;

  /**
   * Custom CallAlert view found by id like any other child; its inner views are not bound by this
   * class.
   */
  @NonNull
  public final CallAlert connectionAlert;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView elapsedTimeVideo;

  @NonNull
  public final TextView elapsedTimeVoice;

  /**
   * SDK VideoRenderer view; this binding only holds the reference and does nothing with rendering.
   */
  @NonNull
  public final VideoRenderer localVideo;

  @NonNull
  public final VideoRenderer localVideoScreenSharing;

  @NonNull
  public final CallAlert mutedMicrophoneAlert;

  @NonNull
  public final View nameDivider;

  @NonNull
  public final TextView nameInPip;

  @NonNull
  public final TextView nameInVideo;

  @NonNull
  public final TextView nameInVoice;

  @NonNull
  public final ImageView peerMuteIndicatorInVideo;

  @NonNull
  public final ImageView peerMuteIndicatorInVoice;

  @NonNull
  public final VideoRenderer remoteVideo;

  @NonNull
  public final VideoRenderer remoteVideoScreenSharing;

  @NonNull
  public final RelativeLayout remoteVideoWrapper;

  @NonNull
  public final TextView screenSharingDisable;

  @NonNull
  public final TextView screenSharingNotice;

  @NonNull
  public final LinearLayoutCompat screenSharingRenderers;

  /**
   * Barriers, the guideline and the groups are bound like ordinary views, so a layout edit that
   * drops one makes bind throw just as a missing visible view would.
   */
  @NonNull
  public final Barrier timeBarrier;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final Barrier toolbarBarrier;

  @NonNull
  public final Guideline topQuarterGuideline;

  /**
   * ConstraintLayout Groups show or hide the views they reference together; which views videoGroup
   * and voiceGroup reference is set in the layout, not in this class.
   */
  @NonNull
  public final Group videoGroup;

  @NonNull
  public final Group voiceGroup;

  /**
   * Private, so instances come only from bind, which first checks that every argument was found.
   * The parameter order must match the constructor call at the end of bind.
   */
  private FragmentInCallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ConstraintLayout background, @NonNull WidgetBottomSheetButtonsBinding bottomSheet,
      @NonNull ImageView collapseCallButton, @NonNull CallAlert connectionAlert,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView elapsedTimeVideo,
      @NonNull TextView elapsedTimeVoice, @NonNull VideoRenderer localVideo,
      @NonNull VideoRenderer localVideoScreenSharing, @NonNull CallAlert mutedMicrophoneAlert,
      @NonNull View nameDivider, @NonNull TextView nameInPip, @NonNull TextView nameInVideo,
      @NonNull TextView nameInVoice, @NonNull ImageView peerMuteIndicatorInVideo,
      @NonNull ImageView peerMuteIndicatorInVoice, @NonNull VideoRenderer remoteVideo,
      @NonNull VideoRenderer remoteVideoScreenSharing,
      @NonNull RelativeLayout remoteVideoWrapper, @NonNull TextView screenSharingDisable,
      @NonNull TextView screenSharingNotice, @NonNull LinearLayoutCompat screenSharingRenderers,
      @NonNull Barrier timeBarrier, @NonNull View toolbarBackground,
      @NonNull Barrier toolbarBarrier, @NonNull Guideline topQuarterGuideline,
      @NonNull Group videoGroup, @NonNull Group voiceGroup) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.background = background;
    this.bottomSheet = bottomSheet;
    this.collapseCallButton = collapseCallButton;
    this.connectionAlert = connectionAlert;
    this.coordinator = coordinator;
    this.elapsedTimeVideo = elapsedTimeVideo;
    this.elapsedTimeVoice = elapsedTimeVoice;
    this.localVideo = localVideo;
    this.localVideoScreenSharing = localVideoScreenSharing;
    this.mutedMicrophoneAlert = mutedMicrophoneAlert;
    this.nameDivider = nameDivider;
    this.nameInPip = nameInPip;
    this.nameInVideo = nameInVideo;
    this.nameInVoice = nameInVoice;
    this.peerMuteIndicatorInVideo = peerMuteIndicatorInVideo;
    this.peerMuteIndicatorInVoice = peerMuteIndicatorInVoice;
    this.remoteVideo = remoteVideo;
    this.remoteVideoScreenSharing = remoteVideoScreenSharing;
    this.remoteVideoWrapper = remoteVideoWrapper;
    this.screenSharingDisable = screenSharingDisable;
    this.screenSharingNotice = screenSharingNotice;
    this.screenSharingRenderers = screenSharingRenderers;
    this.timeBarrier = timeBarrier;
    this.toolbarBackground = toolbarBackground;
    this.toolbarBarrier = toolbarBarrier;
    this.topQuarterGuideline = topQuarterGuideline;
    this.videoGroup = videoGroup;
    this.voiceGroup = voiceGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only provides layout parameters; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.fragment_in_call, parent, false);
    // Passing true with a null parent fails at the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInCallBinding bind(@NonNull View rootView) {
    // id holds the resource id of the lookup in progress, so the failure path can report which
    // child was absent.
    int id;
    // Each failed lookup breaks out of this block, and falling out of it is the only way to reach
    // the throw below.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root is reused as background through a cast. This happens before the next lookup and
      // needs no null check, because rootView is the bound view itself.
      ConstraintLayout background = (ConstraintLayout) rootView;

      id = R.id.bottomSheet;
      // Fetched as a plain View so that its absence is reported through the same id path as the
      // other children, before it is handed to the nested binding.
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // Delegates to the nested binding's bind. If the included layout lacks one of its own
      // children, that call throws its own exception rather than the one at the end of this
      // method.
      WidgetBottomSheetButtonsBinding bindingBottomSheet = WidgetBottomSheetButtonsBinding.bind(bottomSheet);

      id = R.id.collapseCallButton;
      ImageView collapseCallButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseCallButton == null) {
        break missingId;
      }

      id = R.id.connectionAlert;
      // findChildViewById returns whatever view carries this id, and the type check happens at
      // this assignment. A view of another type in the layout therefore fails here with
      // ClassCastException.
      CallAlert connectionAlert = ViewBindings.findChildViewById(rootView, id);
      if (connectionAlert == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.elapsedTimeVideo;
      TextView elapsedTimeVideo = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTimeVideo == null) {
        break missingId;
      }

      id = R.id.elapsedTimeVoice;
      TextView elapsedTimeVoice = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTimeVoice == null) {
        break missingId;
      }

      id = R.id.localVideo;
      // Example: if every child up to here exists but localVideo does not, id is R.id.localVideo
      // at the break, and the exception message ends with id/localVideo.
      VideoRenderer localVideo = ViewBindings.findChildViewById(rootView, id);
      if (localVideo == null) {
        break missingId;
      }

      id = R.id.localVideoScreenSharing;
      VideoRenderer localVideoScreenSharing = ViewBindings.findChildViewById(rootView, id);
      if (localVideoScreenSharing == null) {
        break missingId;
      }

      id = R.id.mutedMicrophoneAlert;
      CallAlert mutedMicrophoneAlert = ViewBindings.findChildViewById(rootView, id);
      if (mutedMicrophoneAlert == null) {
        break missingId;
      }

      id = R.id.nameDivider;
      View nameDivider = ViewBindings.findChildViewById(rootView, id);
      if (nameDivider == null) {
        break missingId;
      }

      id = R.id.nameInPip;
      TextView nameInPip = ViewBindings.findChildViewById(rootView, id);
      if (nameInPip == null) {
        break missingId;
      }

      id = R.id.nameInVideo;
      TextView nameInVideo = ViewBindings.findChildViewById(rootView, id);
      if (nameInVideo == null) {
        break missingId;
      }

      id = R.id.nameInVoice;
      TextView nameInVoice = ViewBindings.findChildViewById(rootView, id);
      if (nameInVoice == null) {
        break missingId;
      }

      id = R.id.peerMuteIndicatorInVideo;
      ImageView peerMuteIndicatorInVideo = ViewBindings.findChildViewById(rootView, id);
      if (peerMuteIndicatorInVideo == null) {
        break missingId;
      }

      id = R.id.peerMuteIndicatorInVoice;
      ImageView peerMuteIndicatorInVoice = ViewBindings.findChildViewById(rootView, id);
      if (peerMuteIndicatorInVoice == null) {
        break missingId;
      }

      id = R.id.remoteVideo;
      VideoRenderer remoteVideo = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideo == null) {
        break missingId;
      }

      id = R.id.remoteVideoScreenSharing;
      VideoRenderer remoteVideoScreenSharing = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideoScreenSharing == null) {
        break missingId;
      }

      id = R.id.remoteVideoWrapper;
      RelativeLayout remoteVideoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideoWrapper == null) {
        break missingId;
      }

      id = R.id.screenSharingDisable;
      TextView screenSharingDisable = ViewBindings.findChildViewById(rootView, id);
      if (screenSharingDisable == null) {
        break missingId;
      }

      id = R.id.screenSharingNotice;
      TextView screenSharingNotice = ViewBindings.findChildViewById(rootView, id);
      if (screenSharingNotice == null) {
        break missingId;
      }

      id = R.id.screenSharingRenderers;
      LinearLayoutCompat screenSharingRenderers = ViewBindings.findChildViewById(rootView, id);
      if (screenSharingRenderers == null) {
        break missingId;
      }

      id = R.id.timeBarrier;
      // A Barrier does not draw, but it is still a child view with an id, so it is resolved and
      // checked like the others.
      Barrier timeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (timeBarrier == null) {
        break missingId;
      }

      id = R.id.toolbarBackground;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = R.id.toolbarBarrier;
      Barrier toolbarBarrier = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBarrier == null) {
        break missingId;
      }

      id = R.id.topQuarterGuideline;
      Guideline topQuarterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topQuarterGuideline == null) {
        break missingId;
      }

      id = R.id.videoGroup;
      Group videoGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoGroup == null) {
        break missingId;
      }

      // Last lookup; once it succeeds no failure path remains and the binding is built.
      id = R.id.voiceGroup;
      Group voiceGroup = ViewBindings.findChildViewById(rootView, id);
      if (voiceGroup == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; rootView and background are the same
      // object, passed twice.
      return new FragmentInCallBinding((ConstraintLayout) rootView, avatar, background,
          bindingBottomSheet, collapseCallButton, connectionAlert, coordinator, elapsedTimeVideo,
          elapsedTimeVoice, localVideo, localVideoScreenSharing, mutedMicrophoneAlert, nameDivider,
          nameInPip, nameInVideo, nameInVoice, peerMuteIndicatorInVideo, peerMuteIndicatorInVoice,
          remoteVideo, remoteVideoScreenSharing, remoteVideoWrapper, screenSharingDisable,
          screenSharingNotice, screenSharingRenderers, timeBarrier, toolbarBackground,
          toolbarBarrier, topQuarterGuideline, videoGroup, voiceGroup);
    }
    // Reached only through a break. Because later lookups never ran, id names the first missing
    // child in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is text from StringLookup followed by the resource name. Callers see a
    // NullPointerException for any missing child, including children missing from the nested
    // bottom sheet.
    throw new NullPointerException(StringLookup.lookup(48438).concat(missingId));
  }
}
