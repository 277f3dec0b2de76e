package cn.meldetro.app.carddetail;

class AvatarSource {

    /**
     * Type 1 ignores value and uses the card's bound contact.
     */
    int type; // 0: WeChat id, 1: bound Weibo account, 2: QQ number
    String value;

    public AvatarSource(int contactType, String avatarValue) {
        type = contactType;
        value = avatarValue;
    }
}
