/*
 * Builds a popup of clickable rows, one per PopupItem, and shows it next to an anchor view with a
 * pointer arrow. The constructor inflates a vertical or horizontal layout and registers it as the
 * content view. addItem appends each item to the list and inflates its row into the container,
 * attaching an ItemClickListener that uses the package-visible listener and dismissed fields. show
 * measures the layout, picks a side and an x position from the anchor's screen rectangle, caps the
 * scroll view when space runs short, places the arrow and picks an animation. hideArrow, useOffset
 * and useFadeAnimation take effect on the next show.
 */
package app.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现快速操作弹出层，横向或垂直排列，一般在布局容器上使用。
 */
public final class QuickActionPopup extends BasePopup implements PopupWindow.OnDismissListener {

    private View rootView;

    private ImageView arrowAbove;

    private ImageView arrowBelow;

    private ViewGroup itemContainer;

    private LayoutInflater inflater;

    private ScrollView scrollView;

    /**
     * A value of 5 makes show pick the animation from the arrow position; values 1 to 4 pick fixed
     * styles.
     */
    private int animationType;

    /**
     * Raw list of PopupItem in insertion order; an item's index here is the position its
     * ItemClickListener stores.
     */
    private List items = new ArrayList();

    private int itemCount;

    /**
     * Child index in itemContainer where the next view goes. It advances once per row and once per
     * divider, starting at 0.
     */
    private int insertIndex;

    private int layoutType;

    /**
     * 0 means not yet measured. The first show stores the measured width, and later shows reuse it
     * even after more items are added.
     */
    private int popupWidth = 0;

    private boolean showArrow = true;

    /**
     * Extra gap in pixels between the popup and the anchor; show applies it only when it is above
     * zero.
     */
    private int offset = 0;

    private DismissListener dismissListener;

    ItemSelectListener listener;

    /**
     * ItemClickListener sets this before a click-driven dismiss, and each show resets it to false.
     */
    boolean dismissed;

    public QuickActionPopup(Context context, int layoutType) {
        super(context);

        this.layoutType = layoutType;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Layout type 0 gives the vertical layout and rows; any other value gives the horizontal
        // ones.
        if (this.layoutType == 0) {
            initLayout(PopupLayouts.LAYOUT_VERTICAL);
        } else {
            initLayout(PopupLayouts.LAYOUT_HORIZONTAL);
        }
        // 设置自动选择动画
        animationType = 5;
        itemCount = 0;
    }

    // 初始化弹出层
    private void initLayout(int layout) {
        rootView = inflater.inflate(layout, null);
        itemContainer = (ViewGroup) rootView.findViewById(PopupIds.ITEM_CONTAINER);
        arrowAbove = (ImageView) rootView.findViewById(PopupIds.ARROW_ABOVE);
        arrowBelow = (ImageView) rootView.findViewById(PopupIds.ARROW_BELOW);
        scrollView = (ScrollView) rootView.findViewById(PopupIds.SCROLL_VIEW);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Goes through BasePopup.setContentView so that contentView is non-null and prepareWindow
        // does not throw in show.
        setContentView(rootView);
    }

    /**
     * 根据索引获取Item。
     * 
     * @param index
     *            Item的位置索引
     * @return 所对应位置的Item
     */
    public final PopupItem getItem(int index) {
        // The position is the order of addItem calls; an index outside the list throws
        // IndexOutOfBoundsException from List.get.
        return (PopupItem) items.get(index);
    }

    /**
     * 添加一个弹出层Item
     * 
     * @param item
     */
    public final void addItem(PopupItem item) {
        items.add(item);

        String title = item.getText();
        Drawable icon = item.getIcon();

        View container;
        ImageView img;
        TextView text;

        if (this.layoutType == 0) {
            container = inflater
                    .inflate(PopupLayouts.VERTICAL_ITEM, null);
        } else {
            container = inflater.inflate(
                    PopupLayouts.HORIZONTAL_ITEM, null);
        }
        img = (ImageView) container.findViewById(PopupIds.ITEM_ICON);
        text = (TextView) container.findViewById(PopupIds.ITEM_TEXT);

        // A missing icon or title hides that view with GONE, so it takes no space in the row.
        if (icon != null) {
            img.setImageDrawable(icon);
        } else {
            img.setVisibility(View.GONE);
        }

        if (title != null) {
            text.setText(title);
        } else {
            text.setVisibility(View.GONE);
        }

        // Taken before itemCount is incremented, so the first item gets 0, which matches its index
        // in items.
        final int pos = itemCount;
        final int actionId = item.getActionId();

        container.setOnClickListener(new ItemClickListener(this, pos, actionId));
        container.setFocusable(true);
        container.setClickable(true);

        // In the vertical layout a divider goes before each item except the first, so child and
        // item indexes differ. With three items the children are item 0 at 0, a divider at 1, item
        // 1 at 2, a divider at 3 and item 2 at 4. That leaves insertIndex at 5 and itemCount at 3.
        if (this.layoutType == 0) {
            if (itemCount != 0) {
                View divider = inflater.inflate(
                        PopupLayouts.SEPARATOR, null);
                divider.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                divider.setPadding(5, 0, 5, 0);
                itemContainer.addView(divider, insertIndex);
                insertIndex++;
            }
        }
        itemContainer.addView(container, insertIndex);
        itemCount++;
        insertIndex++;
    }

    public final void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 显示全局弹出层。
     * 
     * @param anchor 弹出层出现的宿主View
     * 
     */
    public final void show(View anchor) {
        // Applies the window settings again and throws IllegalStateException if no content view is
        // set. dismissed is then cleared so an earlier click-driven dismissal does not carry over.
        prepareWindow();

        dismissed = false;

        int xPos, yPos, arrowPos;

        int[] location = new int[2];

        // 得到宿主View在屏幕上的位置
        anchor.getLocationOnScreen(location);

        // Anchor bounds in screen coordinates, the same coordinates showAtLocation uses with
        // NO_GRAVITY.
        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchor.getWidth(), location[1] + anchor.getHeight());

        rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootHeight = rootView.getMeasuredHeight();

        if (popupWidth == 0) {
            popupWidth = rootView.getMeasuredWidth();
        }

        // Display size in pixels, used to test for right-edge overflow and to compare the free
        // space above and below the anchor.
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        // 自动获取X坐标点
        if ((anchorRect.left + popupWidth) > screenWidth) {
            // The popup would pass the right edge, so its right edge is aligned with the anchor's
            // right edge and x is clamped at 0. Example: screen 720, anchor left 600 and width
            // 100, popup 300. Then 900 > 720, xPos = 600 - 200 = 400, and arrowPos = 650 - 400 =
            // 250.
            xPos = anchorRect.left - (popupWidth - anchor.getWidth());
            xPos = (xPos < 0) ? 0 : xPos;
            // arrowPos is the anchor's center measured from the popup's left edge; the arrow's
            // left margin is set from it below.
            arrowPos = anchorRect.centerX() - xPos;

        } else {
            // When the anchor is wider than the popup, centering already puts xPos to the right of
            // the anchor's left edge, so no clamp is applied.
            if (anchor.getWidth() > popupWidth) {
                xPos = anchorRect.centerX() - (popupWidth / 2);
                arrowPos = anchorRect.centerX() - xPos;
            } else {
                // Centered on the anchor and clamped to the screen's left edge. Example: anchor
                // center 50 and popup 200 give -50, which is clamped to 0, with arrowPos 50.
                xPos = anchorRect.centerX() - (popupWidth / 2);
                xPos = (xPos < 0) ? 0 : xPos;
                arrowPos = anchorRect.centerX() - xPos;
            }
        }

        int dyTop = anchorRect.top;
        int dyBottom = screenHeight - anchorRect.bottom;

        // The popup goes on the side with more room; a tie places it below.
        boolean onTop = (dyTop > dyBottom) ? true : false;

        if (onTop) {
            // The popup is too tall for the space above, so it is pinned at y 15 and the scroll
            // view is capped at that space minus the anchor height, which makes its content
            // scroll.
            if (rootHeight > dyTop) {
                yPos = 15;
                ViewGroup.LayoutParams l = scrollView.getLayoutParams();
                l.height = dyTop - anchor.getHeight();
            } else {
                // The bottom edge meets the anchor's top. Example: anchor top 900 and popup height
                // 400 give yPos 500.
                yPos = anchorRect.top - rootHeight;
            }
        } else {
            // The top edge meets the anchor's bottom; if the popup is taller than the space below,
            // the scroll view height is capped at that space.
            yPos = anchorRect.bottom;

            if (rootHeight > dyBottom) {
                ViewGroup.LayoutParams l = scrollView.getLayoutParams();
                l.height = dyBottom;
            }
        }

        // Without an arrow, the popup moves toward the anchor by the arrow's measured height to
        // close the gap the arrow would fill.
        if (!showArrow) {
            if (onTop) {
                yPos += arrowAbove.getMeasuredHeight();
            } else {
                yPos -= arrowBelow.getMeasuredHeight();
            }
        }

        // The offset moves the popup away from the anchor: up when it is above, down when it is
        // below.
        if (offset > 0) {
            if (onTop) {
                yPos = (yPos - offset);
            } else {
                yPos += offset;
            }
        }

        int arrowPointPos = onTop ? PopupIds.ARROW_ABOVE
                : PopupIds.ARROW_BELOW;

        // This local view shadows the boolean field, so the field is read as this.showArrow.
        // Placement above shows arrowAbove, placement below shows arrowBelow.
        View showArrow = ((arrowPointPos == PopupIds.ARROW_BELOW) ? arrowBelow
                : arrowAbove);
        View hideArrow = ((arrowPointPos == PopupIds.ARROW_BELOW) ? arrowAbove
                : arrowBelow);

        // arrowBelow's measured width is used for whichever arrow is shown, both here and for
        // arrowDX.
        int arrowWidth = arrowBelow.getMeasuredWidth();

        if (this.showArrow) {
            showArrow.setVisibility(View.VISIBLE);
        } else {
            showArrow.setVisibility(View.GONE);
        }

        // The arrow's layout params must be MarginLayoutParams or this cast throws. The margin
        // centers the arrow on arrowPos.
        ViewGroup.LayoutParams param = showArrow.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) param).leftMargin = arrowPos - (arrowWidth / 2);

        // INVISIBLE keeps the unused arrow's space in the layout, unlike the GONE used on the
        // shown arrow when arrows are hidden.
        hideArrow.setVisibility(View.INVISIBLE);

        // 箭头左边缘的横坐标
        int arrowDX = (anchorRect.centerX() - (arrowBelow.getMeasuredWidth() / 2));

        // Case 5 splits the screen into quarters by arrowDX. At or below one quarter picks the
        // left style, strictly between one and three quarters the center style, and otherwise the
        // right style. With width 720 the bounds are 180 and 540, so arrowDX 540 gets the right
        // style. Values outside 1 to 5 leave the animation style unchanged.
        switch (animationType) {
            case 5: {
                // 根据箭头所在位置自动选择动画
                if (arrowDX <= screenWidth / 4) {
                    window.setAnimationStyle(((onTop) ? PopupStyles.ABOVE_LEFT
                            : PopupStyles.BELOW_LEFT));
                } else if (arrowDX > screenWidth / 4
                        && arrowDX < (screenWidth / 4) * 3) {
                    window.setAnimationStyle(((onTop) ? PopupStyles.ABOVE_CENTER
                            : PopupStyles.BELOW_CENTER));
                } else {
                    window.setAnimationStyle(((onTop) ? PopupStyles.ABOVE_RIGHT
                            : PopupStyles.BELOW_RIGHT));
                }
                break;
            }
            case 1:
                window.setAnimationStyle(((onTop) ? PopupStyles.ABOVE_LEFT
                        : PopupStyles.BELOW_LEFT));
                break;

            case 2:
                window.setAnimationStyle(((onTop) ? PopupStyles.ABOVE_RIGHT
                        : PopupStyles.BELOW_RIGHT));
                break;

            case 3:
                window.setAnimationStyle(((onTop) ? PopupStyles.ABOVE_CENTER
                        : PopupStyles.BELOW_CENTER));
                break;

            case 4:
                window.setAnimationStyle(((onTop) ? PopupStyles.ABOVE_GROW
                        : PopupStyles.BELOW_GROW));
                break;
        }

        window.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);

    }

    /**
     * 设置弹出层的动画类型。
     * 
     */
    public final void useFadeAnimation() {
        // Makes show use case 4, the ABOVE_GROW or BELOW_GROW style, instead of choosing by
        // position.
        animationType = 4;
    }

    /**
     * 隐藏小箭头图标。
     * 
     */
    public final void hideArrow() {
        // Read on the next show, which then hides the arrow with GONE and shifts the popup toward
        // the anchor.
        showArrow = false;
    }

    /**
     * 设置边距，使弹出层与宿主控件有一定的空隙。
     * 
     */
    public final void useOffset() {
        // A 6 pixel gap, applied away from the anchor on the next show.
        offset = 6;
    }

    @Override
    public final void onDismiss() {
        if (!dismissed && dismissListener != null) {
            DismissListener currentListener = dismissListener;
        }
    }

}
