/*
 * Checks three things. ActivityAction turns a comma-separated argument string into a localized
 * message, and falls back to built-in English text when no Messages are given. Each
 * ActivityContentType name maps to a number in a JSON object. Breadcrumbs fills a link's name and
 * title from message keys. A stub Messages built from an in-memory English map backs the localized
 * cases.
 */
package com.draradex.core.defines.acts;

import static org.junit.Assert.assertEquals;

import com.draradex.core.helpers.Breadcrumbs;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import play.api.i18n.DefaultLangs;
import play.i18n.Lang;
import play.i18n.Messages;
import play.test.Helpers;

public class ActivityActionTest {

    private static Messages messages() {
        Map<String, String> english = Map.of(
                "acts.USR_LOGIN_SUCCESS", "{0} logged in from {1}",
                "acts.USR_CHANGEPASS", "Password changed",
                "home.name", "Home",
                "home.title", "Back to the start page");
        // stubMessagesApi serves the map as the English bundle, and preferred picks English so
        // every lookup below resolves against it.
        return Helpers.stubMessagesApi(Map.of("en", english), new DefaultLangs().asJava())
                .preferred(List.of(Lang.forCode("en")));
    }

    @Test
    public void templates() {
        Messages messages = messages();
        // The quoted part stays one value, inner comma and quotes included, so {1} becomes the
        // whole quoted place instead of splitting at its comma.
        assertEquals("Anna logged in from \"Oslo, Norway\"",
                ActivityAction.USR_LOGIN_SUCCESS.template(messages, "Anna,\"Oslo, Norway\""));
        assertEquals("Password changed", ActivityAction.USR_CHANGEPASS.template(messages, null));
        // With null Messages the arguments are ignored and a fixed English label is returned.
        assertEquals("Logged in", ActivityAction.USR_LOGIN_SUCCESS.template(null, "Anna,Oslo"));
        assertEquals("Deleted Document", ActivityAction.DELETED_DOC.template(null, null));
    }

    @Test
    public void contentTypes() {
        ObjectNode types = ActivityAction.getContentTypes();
        // One JSON field per enum constant, so adding or removing a constant changes this count.
        assertEquals(ActivityContentType.values().length, types.size());
        assertEquals(0, types.get("none").asInt());
        // The asserted numbers pin each name to its value, so renumbering or reordering the enum
        // breaks these checks.
        assertEquals(9, types.get("reports").asInt());
        assertEquals(38, types.get("workflow").asInt());
    }

    @Test
    public void breadcrumbs() {
        Breadcrumbs breadcrumbs = new Breadcrumbs(messages());
        // The key is looked up with a .name suffix for the link text and a .title suffix for its
        // title.
        breadcrumbs.addlink("home", "/", "fa-home", null);
        assertEquals("Home", breadcrumbs.links.get(0).name);
        assertEquals("Back to the start page", breadcrumbs.links.get(0).title);
        assertEquals("/", breadcrumbs.links.get(0).url);
    }
}
