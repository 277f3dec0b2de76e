package cn.meldetro.uploadSdk;

public interface MkxBackCards {

    void onBack(int status, String msg, MkxCard[] cards);
}
