/*
 * Empty package-private class with no fields or methods.
 */
package cn.meldetro.ctrl.download;

class DownloadMarker{

}
