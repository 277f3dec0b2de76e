/*
 * Empty helper class; it declares no fields or methods.
 */
package cn.telvirix.app.camera;

class CameraUtil
{
}
