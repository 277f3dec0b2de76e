package cn.meldetro.uploadSdk;

public interface MkxErrorCode {
}
