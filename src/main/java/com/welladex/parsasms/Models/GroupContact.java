/*
 * Wraps a result flag and an array of groups, each an ID and name pair held as strings.
 */
package com.welladex.parsasms.Models;

public class GroupContact {
    private boolean result;
    private Group[] grouplist;

    public boolean isResult() {
        return result;
    }

    public Group[] getGrouplist() {
        return grouplist;
    }

    /**
     * Group is an inner, non-static class, so each instance belongs to an enclosing GroupContact.
     */
    public  class Group {
        private String groupID;
        private String groupName;

        public String getGroupID() {
            return groupID;
        }

        public String getGroupName() {
            return groupName;
        }
    }
}
