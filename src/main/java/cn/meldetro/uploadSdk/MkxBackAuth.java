package cn.meldetro.uploadSdk;

public interface MkxBackAuth {

    void onBack(int code, String msg);
}
