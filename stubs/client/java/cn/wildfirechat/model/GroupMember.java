// Part of the IM client SDK replacement: one member of a group with their role.
package cn.wildfirechat.model;

public class GroupMember {

    public enum GroupMemberType {
        Normal(0),
        Manager(1),
        Owner(2);

        private final int value;

        GroupMemberType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public String groupId;
    public String memberId;
    public GroupMemberType type = GroupMemberType.Normal;
    /** Join time (ms). */
    public long createDt;
    /** Banned from posting in the group. */
    public boolean muted;
}
