/*
 * Wraps an Android PopupWindow that subclasses fill with a content view and then show. The
 * constructor builds the window, installs a TouchInterceptor and looks up the WindowManager.
 * setContentView records the view and hands it to the window. Subclasses call prepareWindow before
 * each show: it refuses to run without a content view, then applies the background, size and touch
 * settings again.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出层基类。
 */
public class BasePopup {

    protected Context context;
    protected WindowManager windowManager;
    protected PopupWindow window;
    protected View contentView;
    protected Drawable background = null;

    public BasePopup(Context context) {
        this.context = context;
        window = new PopupWindow(context);
        window.setTouchInterceptor(new TouchInterceptor(this));
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    protected final void prepareWindow() {
        if (contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        // A background drawable is set in both branches, because PopupWindow needs one to dismiss
        // on touches outside it.
        if (background == null) {
            window.setBackgroundDrawable(new BitmapDrawable());
        } else {
            window.setBackgroundDrawable(background);
        }
        window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setContentView(contentView);
    }

    /**
     * 设置弹出层的容器。
     * 
     * @param contentView 容器
     */
    public final void setContentView(View contentView) {
        // The view is kept here as well as given to the window, so that prepareWindow can check it
        // and set it again.
        this.contentView = contentView;
        window.setContentView(contentView);
    }

    /**
     * 隐藏弹出层。
     */
    public final void dismiss() {
        window.dismiss();
    }

    /**
     * 当弹出层被隐藏时调用。
     */
    protected void onDismiss() {
    };

}
