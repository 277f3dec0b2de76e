package cn.meldetro.resources;

public final class ResourceIds {
}
