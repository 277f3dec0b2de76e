package cn.meldetro.app.drawer;

class DrawerHelper
{
}
