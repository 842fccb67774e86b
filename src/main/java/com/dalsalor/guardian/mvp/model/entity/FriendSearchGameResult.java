/*
 * Gson target for a page of game search results. result.list holds the games, and Game inherits
 * its id, name and icon fields from DefaultGame.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

public class FriendSearchGameResult {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private List<Game> list;

        public List<Game> getList() {
            return list;
        }

        /** A game as the search answers it, shaped as the default game. */
        public static class Game extends FriendDefaultGameResult.DefaultGame {
        }
    }
}
