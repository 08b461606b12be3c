/*
 * Binds the abstract Box to an Android view tree. It wraps a ViewGroup in a GuiTable, installs a
 * CompositeBackgroundProvider for piece backgrounds, and adds two overlays to the table's top view
 * when that view is a FrameLayout. Toasts go into a RecyclerView pinned to the bottom centre,
 * built on the first showToast call, and each toast is removed after its duration or when tapped.
 * A floating view with helper, switch display and desktop buttons is built once, kept across hide
 * and show, and forwards clicks to whatever listener is set at click time.
 */
package com.brinorix.android.block.gui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.OnFloatingViewClickListener;
import com.brinorix.android.block.R;
import com.brinorix.android.block.Table;
import com.brinorix.android.block.toast.OnToastClickListener;
import com.brinorix.android.block.toast.ToastAdapter;
import com.brinorix.android.block.toast.ToastViewModel;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.ui.floating_view.FloatingView;

public class GuiBox extends Box {
    /**
     * Used when a toast is shown without a duration, or with a duration of zero or below.
     */
    private static final long DEFAULT_DURATION = 3000;

    //用于显示Toast
    private RecyclerView toastRecyclerView;
    /**
     * Created together with toastRecyclerView; both stay null until a toast is first shown with a
     * FrameLayout top view.
     */
    private ToastAdapter toastAdapter;

    /**
     * Holds a max toast count set before the adapter exists; it is applied and cleared when the
     * adapter is built, and after that setMaxToast goes straight to the adapter.
     */
    private Integer maxToast;

    public GuiBox() {

    }

    /**
     * Calls super.setTable directly, which bypasses the setTable override, so this constructor
     * installs the background provider itself.
     */
    public GuiBox(ViewGroup viewGroup) {
        super.setTable(new GuiTable(viewGroup));
        super.setBackgroundProvider(new CompositeBackgroundProvider());
    }

    @Override
    public void setTable(Table table) {
        // Each call replaces the background provider, so the providers cached by the previous
        // CompositeBackgroundProvider, along with their blur root view, are dropped.
        super.setBackgroundProvider(new CompositeBackgroundProvider());
        super.setTable(table);
    }

    @Override
    public void setMaxToast(int maxItem) {
        if (toastAdapter != null) {
            toastAdapter.setMaxItem(maxItem);
        } else {
            this.maxToast = maxItem;
        }
    }

    @Override
    @Deprecated
    public void showToast(String message) {
        showToast(message, DEFAULT_DURATION);
    }

    @Override
    @Deprecated
    public void showToast(String message, long duration) {
        // The list and adapter are built lazily on the first toast. If the table is not a GuiTable
        // or its top view is not a FrameLayout, nothing is built and this toast is dropped; the
        // next call tries again.
        if (toastRecyclerView == null) {
            Table table = getTable();
            if (table instanceof GuiTable) {
                ViewGroup topView = ((GuiTable) table).getTopView();
                if (topView != null && topView instanceof FrameLayout) {
                    FrameLayout frameLayout = (FrameLayout) topView;
                    toastRecyclerView = new RecyclerView(frameLayout.getContext());

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    params.bottomMargin = frameLayout.getContext().getResources().getDimensionPixelSize(R.dimen.block_library_toast_margin_bottom);
                    toastRecyclerView.setLayoutParams(params);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(frameLayout.getContext());
                    toastRecyclerView.setLayoutManager(linearLayoutManager);
                    frameLayout.addView(toastRecyclerView);

                    toastAdapter = new ToastAdapter();
                    if (maxToast != null) {
                        toastAdapter.setMaxItem(maxToast);
                        maxToast = null;
                    }
                    // Tapping a toast removes it at once; the timed removal scheduled below still
                    // runs later for the same item.
                    toastAdapter.setListener(new OnToastClickListener() {
                        @Override
                        public void onClickToast(int position, ToastViewModel item) {
                            toastAdapter.removeItem(item);
                        }
                    });
                    toastRecyclerView.setAdapter(toastAdapter);
                }
            }
        }
        if (toastRecyclerView != null && toastAdapter != null) {
            // e.g. showToast(msg, 0) and showToast(msg, -5) both fall back to DEFAULT_DURATION,
            // 3000.
            ToastViewModel item = new ToastViewModel(message, duration <= 0 ? DEFAULT_DURATION : duration);
            toastAdapter.appendItem(item);
            //noinspection CodeBlock2Expr
            Executors.getInstance().ui(new Runnable() {
                @Override
                public void run() {
                    toastAdapter.removeItem(item);
                }
            }, item.getDuration());
        }
    }

    private OnFloatingViewClickListener listener;

    @Override
    public void showFloatingView(Context context) {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                Table table = getTable();
                if (table instanceof GuiTable) {
                    ViewGroup topView = ((GuiTable) table).getTopView();
                    if (topView instanceof FrameLayout) {
                        // The floating view and its button handlers are made only once; later
                        // calls reuse the same view and only re-attach it or raise it.
                        if (GuiBox.this.floatingView == null) {
                            GuiBox.this.floatingView = new FloatingView(topView.getContext()) {
                                @Override
                                protected FrameLayout.LayoutParams getParams() {
                                    // Sized from dimension resources and pinned to the top-right
                                    // corner of the top view.
                                    int width = topView.getContext().getResources().getDimensionPixelSize(R.dimen.block_library_floating_view_width);
                                    int height = topView.getContext().getResources().getDimensionPixelSize(R.dimen.block_library_floating_view_height);
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                                    params.gravity = Gravity.TOP | Gravity.RIGHT;
                                    return params;
                                }
                            };
                            GuiBox.this.floatingView.customView(R.layout.block_library_floating);
                            GuiBox.this.floatingView.add();
                            GuiBox.this.floatingView.getView().setZ(1);
                            // Each handler reads the listener field at click time, so a listener
                            // set after showFloatingView still gets the events; with no listener
                            // set, clicks do nothing.
                            GuiBox.this.floatingView.getView().findViewById(R.id.helper).setOnTouchListener(new TouchHandler(GuiBox.this.floatingView.getView(), new TouchHandler.ClickListener() {
                                @Override
                                public void onClick() {
                                    if (listener != null) {
                                        listener.onAppHelperClicked();
                                    }
                                }
                            }));
                            GuiBox.this.floatingView.getView().findViewById(R.id.switch_display).setOnTouchListener(new TouchHandler(GuiBox.this.floatingView.getView(), new TouchHandler.ClickListener() {
                                @Override
                                public void onClick() {
                                    if (listener != null) {
                                        listener.onSwitchDisplayClicked();
                                    }
                                }
                            }));
                            GuiBox.this.floatingView.getView().findViewById(R.id.desktop).setOnTouchListener(new TouchHandler(GuiBox.this.floatingView.getView(), new TouchHandler.ClickListener() {
                                @Override
                                public void onClick() {
                                    if (listener != null) {
                                        listener.onGoToHomeClicked();
                                    }
                                }
                            }));
                        }
                        // indexOfChild returns -1 when the view is not a child of topView, and
                        // then the view is attached; otherwise it is moved to the front so it
                        // stays above views added since.
                        if (topView.indexOfChild(GuiBox.this.floatingView.getView()) == -1) {
                            GuiBox.this.floatingView.attach(topView);
                        } else {
                            topView.bringChildToFront(GuiBox.this.floatingView.getView());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void hideFloatingView() {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                Table table = getTable();
                if (table instanceof GuiTable) {
                    ViewGroup topView = ((GuiTable) table).getTopView();
                    if (topView instanceof FrameLayout) {
                        // Detaches only while the view is a child of topView; the FloatingView
                        // object is kept, so a later show reattaches the same view.
                        if (floatingView != null && floatingView.getView() != null && topView.indexOfChild(floatingView.getView()) >= 0) {
                            floatingView.detach(topView);
                        }
                    }
                }
            }
        });
    }

    /**
     * Created on the first showFloatingView call whose top view is a FrameLayout, then reused.
     */
    private FloatingView floatingView;

    @Override
    public void setFloatingViewListener(OnFloatingViewClickListener listener) {
        this.listener = listener;
    }
}
