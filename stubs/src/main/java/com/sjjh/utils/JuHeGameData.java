// Stand-in for the JuHe channel SDK (sign-in and billing): a role report for submitGameData.
package com.sjjh.utils;

import org.json.JSONObject;

public class JuHeGameData {
    private String roleCreateTime;
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private String roleVip;
    private String rolePower;
    private String roleParty;
    private String roleBalance;
    private String roleReincarnation;
    private JSONObject extendInfo;

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleVip(String roleVip) {
        this.roleVip = roleVip;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public void setRoleParty(String roleParty) {
        this.roleParty = roleParty;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setRoleReincarnation(String roleReincarnation) {
        this.roleReincarnation = roleReincarnation;
    }

    public JSONObject getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(JSONObject extendInfo) {
        this.extendInfo = extendInfo;
    }
}
