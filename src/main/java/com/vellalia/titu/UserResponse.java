/*
 * A server answer whose data holds an account's id, username and level, all as strings; data is
 * null when the answer carries none.
 */
package com.vellalia.titu;

public class UserResponse extends Response {
    private User data;

    public User getData() {
        return data;
    }

    public static class User {
        private String id;
        private String username;
        private String level;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getLevel() {
            return level;
        }
    }
}
