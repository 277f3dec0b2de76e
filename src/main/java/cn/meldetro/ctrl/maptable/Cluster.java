/*
 * Holds the objects in one grid cell, with long coordinate sums that GridCluster later divides
 * into their mean.
 */
package cn.meldetro.ctrl.maptable;

import java.util.ArrayList;

public class Cluster
{
    public long         sumX;
    public long         sumY;
    public ArrayList    items;

    public Cluster()
    {
        sumX    = 0;
        sumY    = 0;
        items   = new ArrayList();
    }
}
