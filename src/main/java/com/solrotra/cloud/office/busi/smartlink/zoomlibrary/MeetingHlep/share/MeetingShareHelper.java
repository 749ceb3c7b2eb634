/*
 * The share menu is built fresh on each press and routes the choice: the screen item asks the
 * system for capture permission under MyMeetingActivity.REQUEST_SHARE_SCREEN_PERMISSION, whose
 * returned intent startShareScreenSession takes, and the file items open a content picker.
 * pathBack turns the chosen file into views, places them in the share view the callback supplies
 * and starts a view share session. stopShare and onShareActiveUser end my share and clear its
 * view, while the is- methods ask the SDK's share controller directly.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.media.projection.MediaProjectionManager;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotra.cloud.office.busi.smartlink.R;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MyMeetingActivity;

import java.io.File;
import java.io.IOException;

import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingShareController;
import us.zoom.sdk.MobileRTCShareView;
import us.zoom.sdk.ZoomSDK;

/**
 * My share in the meeting: the screen, or a PDF or image shown in the screen's share view. The
 * picked files come back to the activity under request 123 (PDF) and 124 (image), which hands
 * their paths to pathBack.
 */
public class MeetingShareHelper {
    private final Activity activity;
    private final MeetingShareUICallBack callBack;
    private final InMeetingService inMeetingService = ZoomSDK.getInstance().getInMeetingService();
    private final InMeetingShareController shareController = inMeetingService.getInMeetingShareController();

    public MeetingShareHelper(Activity activity, MeetingShareUICallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    /**
     * Share menu: the screen, a PDF, an image, and stop while I share.
     */
    public void onClickShare() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // The popup is only built here; showShareMenu decides where and how it appears.
        PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addItem(layout, popupWindow, R.string.meeting_share_screen, () -> activity.startActivityForResult(
                ((MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent(),
                MyMeetingActivity.REQUEST_SHARE_SCREEN_PERMISSION));
        addItem(layout, popupWindow, R.string.meeting_share_pdf, () -> pickFile("application/pdf", 123));
        addItem(layout, popupWindow, R.string.meeting_share_image, () -> pickFile("image/*", 124));
        if (isSharingOut()) {
            addItem(layout, popupWindow, R.string.meeting_share_stop, this::stopShare);
        }
        callBack.showShareMenu(popupWindow);
    }

    private void addItem(LinearLayout layout, PopupWindow popupWindow, int text, Runnable action) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        item.setPadding(0, padding, 0, padding);
        item.setOnClickListener(v -> {
            // Dismissing before running the action gets the popup out of the way before the picker
            // or permission screen opens.
            popupWindow.dismiss();
            action.run();
        });
        layout.addView(item);
    }

    private void pickFile(String type, int requestCode) {
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream.
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(type)
                .addCategory(Intent.CATEGORY_OPENABLE), requestCode);
    }

    /**
     * Shares the file at path: type 1 a PDF, its pages one under the other, else an image. A PDF
     * that cannot be read is not shared and the PDF hint is shown.
     */
    public void pathBack(String path, int type) {
        // Content is null only for a PDF that failed; an image that cannot be decoded gives a null
        // bitmap, but picture still returns an empty ImageView, which is shared.
        View content = type == 1 ? pdfPages(path) : picture(BitmapFactory.decodeFile(path));
        if (content == null) {
            Toast.makeText(activity, R.string.meeting_pdf, Toast.LENGTH_SHORT).show();
            return;
        }
        MobileRTCShareView shareView = callBack.getShareView();
        // Clearing first keeps a single piece of content in the share view, replacing any earlier
        // file, and the session starts only once that content is in place.
        shareView.removeAllViews();
        shareView.addView(content);
        shareController.startShareViewSession();
    }

    private View pdfPages(String path) {
        LinearLayout pages = new LinearLayout(activity);
        pages.setOrientation(LinearLayout.VERTICAL);
        try (ParcelFileDescriptor file = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(file)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // PdfRenderer allows one open page at a time, so each page closes before the next
                // opens.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // The bitmap matches the page size: a 612 by 792 page gives 484,704 ARGB
                    // pixels at 4 bytes each, about 1.9 MB, and every page stays in memory at
                    // once.
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                    // White first, because render draws only the page content and a transparent
                    // background would otherwise show through.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    pages.addView(picture(bitmap));
                }
            }
        } catch (IOException e) {
            // Only IOException is caught; that failure maps to null, which pathBack reports with
            // the PDF hint.
            return null;
        }
        // The pages stack vertically inside a scroll view, so a long document can be scrolled in
        // the share view.
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(pages);
        return scrollView;
    }

    private ImageView picture(Bitmap bitmap) {
        ImageView imageView = new ImageView(activity);
        // adjustViewBounds keeps each bitmap's aspect ratio once the parent sets the width, so
        // pages are not stretched.
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bitmap);
        return imageView;
    }

    public void startShareScreenSession(Intent intent) {
        shareController.startShareScreenSession(intent);
    }

    public boolean isSharingOut() {
        return shareController.isSharingOut();
    }

    public boolean isSharingScreen() {
        return shareController.isSharingScreen();
    }

    public boolean isOtherSharing() {
        return shareController.isOtherSharing();
    }

    public boolean isSenderSupportAnnotation(long userId) {
        return shareController.isSenderSupportAnnotation(userId);
    }

    /**
     * When my share ended (stopped, or another user took over), its file leaves the share view.
     */
    public void onShareActiveUser(long currentShareUserId, long userId) {
        if (inMeetingService.isMyself(currentShareUserId) && !inMeetingService.isMyself(userId)) {
            callBack.getShareView().removeAllViews();
        }
    }

    public void stopShare() {
        // Screen sharing is checked first, so a screen share stops through stopShareScreen and
        // only another outgoing share uses stopShareView; when nothing is shared, nothing is
        // called.
        if (shareController.isSharingScreen()) {
            shareController.stopShareScreen();
        } else if (shareController.isSharingOut()) {
            shareController.stopShareView();
        }
    }

    public interface MeetingShareUICallBack {
        void showShareMenu(PopupWindow popupWindow);

        MobileRTCShareView getShareView();
    }
}
