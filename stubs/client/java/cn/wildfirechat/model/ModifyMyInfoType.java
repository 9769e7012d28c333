// Part of the IM client SDK replacement: which field of the current user's profile to change.
package cn.wildfirechat.model;

public enum ModifyMyInfoType {
    Modify_DisplayName,
    Modify_Portrait,
    Modify_Gender,
    Modify_Mobile,
    Modify_Extra
}
