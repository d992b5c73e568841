/*
 * Ranks a group member by authority codes: getGroupAuthority maps 1, 3 and 4 to GROUP_LEADER, 2 to
 * MANAGER, and 0 or any other value, such as 7, to MEMBER.
 */
package com.callevan.message.enums;

/**
 * @Desc 群聊身份
 */
public enum  GroupChatIdentity {
    MEMBER("群员",0),
    GROUP_LEADER("群主",1,3,4),
    MANAGER("群管理员",2)
    ;

    private String identity;
    private int[] authority;

    GroupChatIdentity(String identity, int... authority) {
        this.identity = identity;
        this.authority = authority;
    }

    public int[] getAuthority() {
        return authority;
    }


    public static GroupChatIdentity getGroupAuthority(int authority){
        switch (authority){
            case 1:
            case 3:
            case 4:
                return GROUP_LEADER;
            case 2:
                return MANAGER;
            case 0:
            default:
                return MEMBER;
        }
    }
}
