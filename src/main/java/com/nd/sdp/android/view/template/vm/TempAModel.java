/*
 * Model of the template A card, filled only through its Builder, because the fields are private
 * and have no setters of their own.
 */
package com.nd.sdp.android.view.template.vm;

import java.util.List;

/**
 * What the view of template A shows.
 */
public class TempAModel extends TempViewModel {

    private String cover;
    private String title;
    private int progress;
    private List<String> tags;
    private String descBottom;
    private String actionTitle;
    private CharSequence status;
    private String action;
    private String itemClickCmd;

    public static class Builder {

        /**
         * Every setter writes into this one instance, so a Builder is single-use.
         */
        private final TempAModel model = new TempAModel();

        public Builder setCover(String cover) {
            model.cover = cover;
            return this;
        }

        public Builder setTitle(String title) {
            model.title = title;
            return this;
        }

        public Builder setProgress(int progress) {
            model.progress = progress;
            return this;
        }

        public Builder setTags(List<String> tags) {
            model.tags = tags;
            return this;
        }

        public Builder setDescBottom(String descBottom) {
            model.descBottom = descBottom;
            return this;
        }

        public Builder setActionTitle(String actionTitle) {
            model.actionTitle = actionTitle;
            return this;
        }

        public Builder setStatus(CharSequence status) {
            model.status = status;
            return this;
        }

        public Builder setAction(String action) {
            model.action = action;
            return this;
        }

        public Builder setItemClickCmd(String itemClickCmd) {
            model.itemClickCmd = itemClickCmd;
            return this;
        }

        /**
         * Returns the same object on every call, with no copy or check: setters called afterwards
         * still change a model already handed out, and fields never set stay null, or 0 for
         * progress.
         */
        public TempAModel createTempAModel() {
            return model;
        }
    }
}
