/*
 * Carries the settings for one option prompt: title, items, anchor view, and the multi-option,
 * forced and auto-confirm flags. Instances come only from the Builder, whose build copies the
 * gathered values into a new request. After that, the setters can still change every field.
 */
package com.brinorix.android.option_dialog;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class OptionRequest {
    private String title;
    /**
     * Set only by build, so it is non-null for every request; setItems depends on that.
     */
    private List<OptionItem> items;
    private View anchorView;
    private boolean multiOption;
    private boolean isForced;
    private boolean autoConfirm;

    private OptionRequest() {

    }

    public static Builder create(){
        return new Builder();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<OptionItem> getItems() {
        return items;
    }

    /**
     * Replaces the contents in place, not the reference, so anyone holding getItems sees the
     * change; a null argument just empties the list. For example, items [A, B] followed by
     * setItems(null) leaves [].
     */
    public void setItems(List<OptionItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public boolean isForced() {
        return isForced;
    }

    public void setForced(boolean forced) {
        isForced = forced;
    }

    public View getAnchorView() {
        return anchorView;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public boolean isMultiOption() {
        return multiOption;
    }

    public void setMultiOption(boolean multiOption) {
        this.multiOption = multiOption;
    }

    public boolean isAutoConfirm() {
        return autoConfirm;
    }

    public void setAutoConfirm(boolean autoConfirm) {
        this.autoConfirm = autoConfirm;
    }

    public static class Builder{
        private String title;
        /**
         * Starts empty; item and items skip null, so a null argument leaves the list unchanged.
         */
        private final List<OptionItem> items;
        private View anchorView;
        private boolean multiOption;
        private boolean isForced;
        private boolean autoConfirm;
        private Builder(){
            items=new ArrayList<>();
        }

        public Builder title(String title){
            this.title=title;
            return this;
        }

        public Builder item(OptionItem item){
            if(item!=null){
                this.items.add(item);
            }
            return this;
        }

        public Builder items(List<OptionItem> items){
            if(items!=null){
                this.items.addAll(items);
            }
            return this;
        }

        public Builder isForced(boolean isForced){
            this.isForced=isForced;
            return this;
        }

        public Builder anchorView(View anchorView){
            this.anchorView=anchorView;
            return this;
        }

        public Builder multiOption(boolean multiOption){
            this.multiOption=multiOption;
            return this;
        }

        public Builder autoConfirm(boolean autoConfirm){
            this.autoConfirm=autoConfirm;
            return this;
        }

        /**
         * The request receives this builder's own list, not a copy, so items added to the builder
         * after build, or a second build, share that same list.
         */
        public OptionRequest build(){
            OptionRequest request=new OptionRequest();
            request.isForced=isForced;
            request.items=items;
            request.title=title;
            request.anchorView=anchorView;
            request.multiOption=multiOption;
            request.autoConfirm=autoConfirm;
            return  request;
        }

    }

}
