/*
 * Base screen piece that wires an optional top navigation bar, found by id in the inflated view,
 * with a back button, a title, a right-hand text and a right-hand image. onCreateView must run
 * first. Until then the setters below do nothing because their views are null, and the same holds
 * for layouts without the navigation bar. Tapping back asks consumeBack, then back, and removes
 * the piece only when consumeBack returns false and back returns true.
 */
package com.syvotro.android.provider;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.block.gui.GuiPiece;

public abstract class BackBaseView extends GuiPiece {

    //顶部导航
    protected ConstraintLayout mClNavation;
    protected TextView mTvTitleBack;
    protected TextView mTvTitleName;
    protected TextView mTvTitleRightTxt;
    protected ImageView mIvTitleRightImg;

    @Override
    public void onCreateView(ViewGroup root, Context context) {
        super.onCreateView(root, context);
        //顶部导航
        mClNavation = view.findViewById(R.id.navigation);
        if (mClNavation != null) {
            mTvTitleBack = mClNavation.findViewById(R.id.tv_navigation_back);
            mTvTitleName = mClNavation.findViewById(R.id.tv_navigation_title);
            mTvTitleRightTxt = mClNavation.findViewById(R.id.tv_navigation_right);
            // The right-hand text starts hidden; showTitleRightTxt makes it visible.
            mTvTitleRightTxt.setVisibility(View.GONE);
            mIvTitleRightImg = mClNavation.findViewById(R.id.iv_navigation_right);

            // With the default back() returning true, an unconsumed back tap removes this piece.
            // Subclasses can override consumeBack or back to keep it.
            mTvTitleBack.setOnClickListener(v -> {
                if (!consumeBack()) {
                    if (back()) {
                        remove();
                    }
                }
            });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
    /**
     * @param title 标题
     */
    public void setTitleName(String title) {
        if (mTvTitleName == null) {
            return;
        }
        mTvTitleName.setText(title);
    }

    /**
     * Switches between VISIBLE and GONE, so a hidden back button takes no layout space.
     */
    public void showBack(boolean isShow) {
        if (mTvTitleBack == null) {
            return;
        }
        if (isShow) {
            mTvTitleBack.setVisibility(View.VISIBLE);
        } else {
            mTvTitleBack.setVisibility(View.GONE);
        }
    }

    public void showTitleRightTxt(boolean isShow) {
        if (mTvTitleRightTxt == null) {
            return;
        }
        if (isShow) {
            mTvTitleRightTxt.setVisibility(View.VISIBLE);
        } else {
            mTvTitleRightTxt.setVisibility(View.GONE);
        }
    }

    public void setTitleRightTxt(String title) {
        if (mTvTitleRightTxt == null) {
            return;
        }
        mTvTitleRightTxt.setText(title);
    }

    public void setTitleRightTxtClick(View.OnClickListener mClick) {
        if (mTvTitleRightTxt == null) {
            return;
        }
        mTvTitleRightTxt.setOnClickListener(mClick);
    }

    public void showTitleRightImg(boolean isShow) {
        if (mIvTitleRightImg == null) {
            return;
        }
        if (isShow) {
            mIvTitleRightImg.setVisibility(View.VISIBLE);
        } else {
            mIvTitleRightImg.setVisibility(View.GONE);
        }
    }

    public void setTitleRightImg(int resId) {
        if (mIvTitleRightImg == null) {
            return;
        }
        mIvTitleRightImg.setImageResource(resId);
    }

    public void setTitleRightImgClick(View.OnClickListener mClick) {
        if (mIvTitleRightImg == null) {
            return;
        }
        mIvTitleRightImg.setOnClickListener(mClick);
    }

    /**
     * Returning true lets the back listener above call remove().
     */
    @Override
    public boolean back() {
        return true;
    }

    @Override
    protected BackBaseView self() {
        return this;
    }

    /**
     * Unlike the other setters this has no null check, so call it only after onCreateView on a
     * layout that contains the navigation bar.
     */
    protected void setNavationBackground(int bg) {
        mClNavation.setBackgroundResource(bg);
    }

}
