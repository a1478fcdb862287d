package com.zalravo.prototype.presentation.models.account;

import com.zalravo.prototype.presentation.models.BaseModel;

/**
 * A user of the account as the screens show it: id, name and avatar link.
 */
public class UserAccountModel extends BaseModel {

    private String avatarLink;

    public UserAccountModel() {
    }

    public UserAccountModel(String id, String name, String avatarLink) {
        this.id = id;
        this.name = name;
        this.avatarLink = avatarLink;
    }

    public String getAvatarLink() {
        return avatarLink;
    }

    public void setAvatarLink(String avatarLink) {
        this.avatarLink = avatarLink;
    }
}
