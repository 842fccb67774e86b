/*
 * Gson target for the default-game answer. result carries one game's id, name and icon URL, which
 * the presenter passes to the view.
 */
package com.dalsalor.guardian.mvp.model.entity;

public class FriendDefaultGameResult {
    private DefaultGame result;

    public DefaultGame getResult() {
        return result;
    }

    public static class DefaultGame {
        private String gameid;
        private String gamename;
        private String gameicon;

        public String getGameid() {
            return gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGameicon() {
            return gameicon;
        }
    }
}
