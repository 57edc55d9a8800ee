/*
 * Builds an ordered trail of breadcrumb links for a page, looking up each link's display name and
 * title in Play's Messages. addlink appends a BreadLink resolved with the Messages given to the
 * constructor, so every link uses the same language.
 */
package com.draradex.core.helpers;

import java.util.ArrayList;
import java.util.List;

import play.i18n.Messages;
import play.twirl.api.Html;

public class Breadcrumbs {

    final private Messages messages;
    public List<BreadLink> links;

    public Breadcrumbs(Messages messages) {
        this.messages = messages;
        links = new ArrayList<BreadLink>();
    }

    public void addlink(String langid, String url, String icon, Html extra) {
        links.add(new BreadLink(this.messages, langid, url, icon, extra));
    }

    public static class BreadLink {

        public String name;
        public String title;
        public String url;
        public String icon;
        public Html extra;

        /**
         * Message keys are langid plus a suffix, so langid "home" reads "home.name" and
         * "home.title".
         */
        public BreadLink(Messages messages, String langid, String url, String icon, Html extra) {
            this.name = messages.at(langid + ".name");
            this.title = messages.at(langid + ".title");
            this.url = url;
            this.icon = icon;
            this.extra = extra;
        }

    }

}
