/*
 * Empty class with no fields or methods.
 */
package cn.telvirix.app.camera;

public class CameraConstants
{
}
