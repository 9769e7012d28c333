// Part of the IM client SDK replacement: which field of a group to change.
package cn.wildfirechat.model;

public enum ModifyGroupInfoType {
    Modify_Group_Name,
    Modify_Group_Portrait,
    Modify_Group_Extra,
    /** "1" mutes everyone but the owner and managers, "0" lifts it. */
    Modify_Group_Mute,
    /** "1" forbids members adding each other, "0" allows it. */
    Modify_Group_PrivateChat
}
