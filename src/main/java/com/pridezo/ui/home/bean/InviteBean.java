/*
 * Wraps an invite configuration behind one getter and setter. The configuration, held by the
 * nested InviteConfigBean, is the share content, icon, share link, show link and title strings.
 * InviteConfigBean has its own parcel format of those five strings in declaration order, with a
 * matching constructor and CREATOR. The outer InviteBean declares only a protected Parcel
 * constructor, so code outside the package obtains it through CREATOR.
 */
package com.pridezo.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteBean implements Parcelable {

    /**
     * No constructor assigns this field, so it stays null until setInviteConfig is called.
     */
    private InviteConfigBean inviteConfig;

    public InviteConfigBean getInviteConfig() {
        return inviteConfig;
    }

    public void setInviteConfig(InviteConfigBean inviteConfig) {
        this.inviteConfig = inviteConfig;
    }


    protected InviteBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InviteBean> CREATOR = new Creator<InviteBean>() {
        @Override
        public InviteBean createFromParcel(Parcel source) {
            return new InviteBean(source);
        }

        @Override
        public InviteBean[] newArray(int size) {
            return new InviteBean[size];
        }
    };

    /**
     * Declared static, which lets it hold the static CREATOR field and be built without an outer
     * InviteBean instance.
     */
    public static class InviteConfigBean implements Parcelable {

        private String inviteShareContent;
        private String inviteShareIcon;
        private String inviteShareUrl;
        private String inviteShowUrl;
        private String inviteShareTitle;

        /**
         * Reads the five strings in the order writeToParcel writes them. A string written as null
         * comes back as null.
         */
        protected InviteConfigBean(Parcel in) {
            inviteShareContent = in.readString();
            inviteShareIcon = in.readString();
            inviteShareUrl = in.readString();
            inviteShowUrl = in.readString();
            inviteShareTitle = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.inviteShareContent);
            dest.writeString(this.inviteShareIcon);
            dest.writeString(this.inviteShareUrl);
            dest.writeString(this.inviteShowUrl);
            dest.writeString(this.inviteShareTitle);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The public static CREATOR is what Parcel and Bundle use to rebuild this nested type from
         * a parcel.
         */
        public static final Creator<InviteConfigBean> CREATOR = new Creator<InviteConfigBean>() {
            @Override
            public InviteConfigBean createFromParcel(Parcel source) {
                //source是之前writeToParcel创建的Parcel对象，将创建的对象读取出来。注意顺序，跟写进去的顺序一样
                return new InviteConfigBean(source);
            }

            @Override
            public InviteConfigBean[] newArray(int size) {
                return new InviteConfigBean[size];
            }
        };

        /**
         * Public no-argument constructor for building a config in code, alongside the protected
         * one used for parcels.
         */
        public InviteConfigBean() {

        }

        public String getInviteShareContent() {
            return inviteShareContent;
        }

        public void setInviteShareContent(String inviteShareContent) {
            this.inviteShareContent = inviteShareContent;
        }

        public String getInviteShareIcon() {
            return inviteShareIcon;
        }

        public void setInviteShareIcon(String inviteShareIcon) {
            this.inviteShareIcon = inviteShareIcon;
        }

        public String getInviteShareUrl() {
            return inviteShareUrl;
        }

        public void setInviteShareUrl(String inviteShareUrl) {
            this.inviteShareUrl = inviteShareUrl;
        }

        public String getInviteShowUrl() {
            return inviteShowUrl;
        }

        public void setInviteShowUrl(String inviteShowUrl) {
            this.inviteShowUrl = inviteShowUrl;
        }

        public String getInviteShareTitle() {
            return inviteShareTitle;
        }

        public void setInviteShareTitle(String inviteShareTitle) {
            this.inviteShareTitle = inviteShareTitle;
        }
    }
}
