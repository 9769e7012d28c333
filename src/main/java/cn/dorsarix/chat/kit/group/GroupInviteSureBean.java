package cn.dorsarix.chat.kit.group;

/**
 * Group-join invitations and applications from the group server (groupInvitation).
 */
public class GroupInviteSureBean {

    /**
     * One invitation: group gid, the member mid who joins, the operator who invited, initial 2
     * when mid was invited and 1 when mid applied, and its state (0 agreed, 3 refused, 4 ignored).
     */
    public static class InviteStatus {
        private long id;
        /**
         * gid and mid are string ids; there are no setters, so only deserialization fills these
         * fields.
         */
        private String gid;
        private String mid;
        private String operator;
        private int initial;
        /**
         * Only 0, 3 and 4 have a meaning here; any other value matches none of them.
         */
        private int state;

        public long getId() {
            return id;
        }

        public String getGid() {
            return gid;
        }

        public String getMid() {
            return mid;
        }

        public String getOperator() {
            return operator;
        }

        public int getInitial() {
            return initial;
        }

        public int getState() {
            return state;
        }
    }
}
