/*
 * Shows one attachment row with an icon, file name and optional size, and attaches an action
 * chosen by the attachment type. The constructor stores the type and data before init inflates the
 * layout and fills in the name and size. initUI then sets the icon, and initAttachmentOptions sets
 * the action. For DOWNLOAD the whole container posts a MessageHubAttachmentEvent on the default
 * EventBus. For DELETE only the options icon reacts, calling the registered AttachmentListener
 * with the displayed name. For UPLOAD the row gets the icon but no options image or click handler.
 * bind can later replace the displayed name.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.AttachmentViewData;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.event.MessageHubAttachmentEvent;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.model.AttachmentListResponse;

import StringLookup.StringLookup;

/**
 * Attachment View showing an attachment's name and size, with a download or delete option.
 */
public class AttachmentView extends LinearLayout {

    /**
     * Only DELETE rows use this listener, and it must be set through setAttachmentListener before
     * the options icon is tapped.
     */
    private AttachmentListener mAttachmentListener;

    private AttachmentType mAttachmentType;
    TextView mNameTextView, mSizeTextView;
    private AttachmentViewData mAttachmentViewData;
    private AttachmentListResponse mAttachmentListResponse;
    public String attachmentName;
    long size;
    ImageView mOptionsImageView, mIconImageView;
    View mContainerView;

    public enum AttachmentType {

        UPLOAD,
        DOWNLOAD,
        DELETE

    }

    public interface AttachmentListener {
        void onDeleteClick(String attachmentName);
    }

    public void setAttachmentListener(AttachmentListener attachmentListener) {
        this.mAttachmentListener = attachmentListener;
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.attachment_custom_view_layout, this);
        mIconImageView = view.findViewById(R.id.attachment_view_icon);
        mNameTextView = view.findViewById(R.id.attachment_name);
        mSizeTextView = view.findViewById(R.id.attachment_size);
        mOptionsImageView = view.findViewById(R.id.attachment_options);
        // The view with this id is cast to StyleableContainer, so the layout must declare it as
        // that type or the cast throws.
        mContainerView = (StyleableContainer) view.findViewById(R.id.attachment_view_container);

        // With null data, the name and size keep whatever the inflated layout defines.
        if (mAttachmentViewData != null) {
            if (mAttachmentViewData.getFileName() != null) {
                mNameTextView.setText(mAttachmentViewData.getFileName());
            }
            // The size view is hidden when no size is known, so no empty size text takes up space.
            if (mAttachmentViewData.getFileSize() != null) {
                mSizeTextView.setText(mAttachmentViewData.getFileSize());
                mSizeTextView.setVisibility(View.VISIBLE);
            } else {
                mSizeTextView.setVisibility(View.GONE);
            }
        }
        initUI(); //Init UI based on specific View type
    }

    private void initUI() {
        mIconImageView.setImageDrawable(ResourceManager.loadImage(StringLookup.get(537)));
        initAttachmentOptions();
    }

    private void initAttachmentOptions() {
        // The type must not be null, since equals is called on it here.
        if (mAttachmentType.equals(AttachmentType.DOWNLOAD)) {
            mOptionsImageView.setImageDrawable(ResourceManager.loadImage(StringLookup.get(535)));
            mContainerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchEvent();
                }
            });

        } else if (mAttachmentType.equals(AttachmentType.DELETE)) {
            mOptionsImageView.setImageDrawable(ResourceManager.loadImage(StringLookup.get(536)));
            mOptionsImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text currently shown is sent, not the data field, so a name set later
                    // through bind is what the listener receives.
                    mAttachmentListener.onDeleteClick(mNameTextView.getText().toString());
                }
            });
        }
    }

    /**
     * Posts an event about this attachment on the default EventBus.
     */
    private void dispatchEvent() {
        // Subscribers get both the type and the data object given to the constructor. That data is
        // null if the view was built with null data.
        EventBus.getDefault().post(new MessageHubAttachmentEvent(mAttachmentType, mAttachmentViewData));
    }

    public AttachmentView(Context context, AttachmentType type, AttachmentViewData data) {
        super(context);
        // Type and data are assigned before init(), because init reads the data and
        // initAttachmentOptions reads the type.
        mAttachmentType = type;
        mAttachmentViewData = data;
        init();
    }

    /**
     * Binds an attachment list response to this view.
     *
     * @param item attachment whose name is shown
     */
    public void bind(AttachmentListResponse item) {
        mAttachmentListResponse = item;
        // Only the name text changes, while the size, icon and click handlers set during
        // construction stay as they were.
        mNameTextView.setText(item.getAttachmentName());
    }

}
