/*
 * Converts between latitude/longitude, Mercator pixel positions, 256-pixel tile indices and
 * quadkey strings. toTile yields pixel coordinates, and fromTileCoords divides them into tile
 * indices. toQuadKey, fromQuadKey and pointFromQuadKey encode and decode tile indices as one
 * base-4 digit per zoom level. All methods are static and share no state.
 */
package com.sydedex.minimap.map.vmap;

import android.graphics.Point;

import com.amap.mapapi.map.bk;

public class TileMath {
    public static double clamp(final double x, final double min, final double max) {
       return Math.min(Math.max(x, min), max);
   }

   // Projects a latitude/longitude onto Mercator pixel coordinates at the given zoom level.
   public static bk toTile(
		   final double latitude,
		   final double longitude,
		   final int zoomLevel) {
      bk tile = new bk();

       final double minLatitude = -85.0511287798;
       final double maxLatitude = 85.0511287798;

       final double minLongitude = -180;
       final double maxLongitude = 180;

      // Clamping latitude keeps sinLatitude away from ±1, where the log below would divide by
      // zero.
      double latitudeNew = clamp(latitude, minLatitude, maxLatitude);
      double longitudeNew = clamp(longitude, minLongitude, maxLongitude);

      latitudeNew = latitudeNew * Math.PI / 180;
      longitudeNew = longitudeNew * Math.PI / 180;

       final double semimajorAxis = 6378137.0;

       double xMercator = longitudeNew * semimajorAxis;

       double sinLatitude = Math.sin(latitudeNew);
       double yMercator = 3189068.0
               * Math.log((1.0 + sinLatitude) / (1.0 - sinLatitude));

       final double earthperimeter = 40075016.68557849;

       // originshift is half of earthperimeter, so adding it moves x from a range centred on zero
       // to one starting at zero.
       double originshift = 20037508.342789244;

       // The map is 256 pixels wide at zoom 0 and doubles per level: zoom 1 gives 512 pixels, or
       // about 78271.52 metres per pixel.
       long mapSize = 0x100L << zoomLevel;
       double initialResolution = earthperimeter / mapSize;

       // Example at zoom 1, longitude 0: 20037508.34 / 78271.52 = 256, plus 0.5 gives 256.5, which
       // the int cast makes 256. The 0.5 makes that cast round to nearest. Subtracting y from
       // originshift puts north at row 0.
       xMercator = (xMercator + originshift) / initialResolution+0.5;
       yMercator = (long) (originshift - yMercator) / initialResolution+0.5;

       xMercator = clamp(xMercator, 0, mapSize - 1);
       yMercator = clamp(yMercator, 0, mapSize - 1);

       tile.a = (int) xMercator;
       tile.b = (int) yMercator;

		return tile;
   }

   /**
    * Integer division finds the 256-pixel tile that holds a pixel, e.g. 700 → 2.
    */
   public static bk fromTileCoords(int xMercator, int yMercator) {
		bk tile = new bk();
	   tile.a = xMercator / 256;
	   tile.b = yMercator / 256;
		return tile;
   }

   /**
    * Characters are read left to right and set x and y bits from the highest down, so the string
    * length is the level. For example, "213" gives x 3, y 5. Characters other than 0–3 leave their
    * bit zero.
    */
   public static bk fromQuadKey(String quadKey) {
		bk tile = new bk();
	   int tileX = 0;
	   int tileY = 0;
	   int levelOfDetail = quadKey.length();
       for (int i = levelOfDetail; i > 0; i--) {

           int mask = 1 << (i - 1);

           switch (quadKey.charAt(levelOfDetail - i)) {
           case '0':
               tileX &= (~mask);
               tileY &= (~mask);
               break;
           case '1':
               tileX |= mask;
               tileY &= (~mask);
               break;
           case '2':
               tileX &= (~mask);
               tileY |= mask;
               break;
           case '3':
               tileX |= mask;
               tileY |= mask;
               break;
           }
       }
	   tile.a = tileX;
	   tile.b = tileY;
		return tile;
   }

   /**
    * Each digit is the x bit plus 2 × the y bit, highest bit first, so tile (3, 5) at level 3
    * gives "213", which fromQuadKey turns back. A level of 0 or less gives an empty string.
    */
   public static String toQuadKey(int tileX, int tileY, int levelOfDetail) {
       StringBuffer quadKey = new StringBuffer();
       for (int i = levelOfDetail + 0; i > 0; i--) {
           long mask = 1 << (i - 1);
          int digit = 0;

           if ((tileX & mask) != 0) {
               digit++;
           }
           if ((tileY&mask) != 0) {
               digit += 2;
           }
           quadKey.append(digit);
       }
       return quadKey.toString();
   }

	public static Point pointFromQuadKey(String quadKey) {
		int tileX = 0;
		int tileY = 0;
		int levelOfDetail = quadKey.length();
       for (int i = levelOfDetail; i > 0; i--) {

           int mask = 1 << (i - 1);

           switch (quadKey.charAt(levelOfDetail - i)) {
           case '0':
               tileX &= (~mask);
               tileY &= (~mask);
               break;
           case '1':
               tileX |= mask;
               tileY &= (~mask);
               break;
           case '2':
               tileX &= (~mask);
               tileY |= mask;
               break;
           case '3':
               tileX |= mask;
               tileY |= mask;
               break;
           }
       }
		Point point = new Point();
		point.x = tileX ;
		point.y = tileY ;
		return point;
	}
   
}
