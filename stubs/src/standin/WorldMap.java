/*
 * Part of the STAND-IN game server (StandInServer), not the real one: the world map (window 210,
 * work/gameobj/MapWorld on the client) over the stand-in's own maps.
 *
 * 1608 210000            -> 1407 b 5 the background layer, 1407 b 6 the info layer (64 columns,
 *                           one byte a cell: codes 8 and 59 mark a city), then window 210 (shipped)
 * 1608 210001 i 2, i col, i row  -> the city's tip: window 210 again with str "col_row_name"
 * 1608 210001 i 1, i col, i row  (传送) -> the role moves to that city's map (its arrival cell),
 *                           sent as a map switch (StandInServer.sendMap)
 * 1608 210001 i 0, i col, i row  (寻路) -> 1145 the route: b n, n x {i map, s x, s y, b 1 = sends
 *                           1145 b 3 at its end}: to the city's map's arrival cell, on another map
 *                           through this map's switch point first (which switches the map)
 * 1145 b 3, i map           (the end of a leg that switched the map), or the switch itself
 *                           (StandInServer.walk) -> 1145 the rest of the route
 * A city stands on the cell of the map of the same index in the client's MapWorld.mapPos.
 * 1608 386000 (Windows.java) -> window 386 (shipped): the client lists MapWorld.mapName; a row's
 *                           寻路 / 传送 is the 210001 above with that row's mapPos.
 */
package standin;

import java.io.IOException;
import java.util.Vector;

class WorldMap
{
	static final int COLS = 64, ROWS = 25;
	/** The cell of map m's city (MapWorld.mapPos rows 0 and 1) and its info-layer code. */
	static final int[] CITY_X = { 53, 55 }, CITY_Y = { 11, 16 }, CITY_CODE = { 8, 59 };

	static StandInServer.Msg answer(StandInServer s, StandInServer.Conn c, int id, Vector f) throws IOException
	{
		if (id == 210000)
		{
			byte[] land = new byte[COLS * ROWS];
			byte[] info = new byte[COLS * ROWS];
			for (int i = 0; i < land.length; i++)
				land[i] = 1;
			for (int m = 0; m < CITY_X.length; m++)
				info[CITY_Y[m] * COLS + CITY_X[m]] = (byte) CITY_CODE[m];
			s.send(c, new StandInServer.Msg(1407).b(5).buf(land).bytes());
			s.send(c, new StandInServer.Msg(1407).b(6).buf(info).bytes());
			return Windows.shipped(id);
		}
		int m = city(StandInServer.num(f, 4), StandInServer.num(f, 5));
		if (m < 0)
			return null;
		switch (StandInServer.num(f, 3))
		{
		case 2: // the tip
			return Windows.shipped(id).str(CITY_X[m] + "_" + CITY_Y[m] + "_" + StandInServer.MAP_NAME[m]);
		case 1: // 传送
			StandInServer.Role r = c.role;
			r.map = m;
			r.x = StandInServer.ARRIVE_X[m];
			r.y = StandInServer.ARRIVE_Y[m];
			s.sendMap(c);
			return null;
		case 0: // 寻路
			StandInServer.Role r0 = c.role;
			c.routeTo = r0.map == m ? -1 : m;
			s.send(c, route(r0.map == m ? new int[] { m } : new int[] { -1, m }, r0.map).bytes());
			return null;
		default:
			return null;
		}
	}

	/** 1145 b 3: the rest of the route to the city the role set out for. */
	static void legEnded(StandInServer s, StandInServer.Conn c) throws IOException
	{
		if (c.role != null && c.routeTo == c.role.map)
		{
			s.send(c, route(new int[] { c.routeTo }, c.role.map).bytes());
			c.routeTo = -1;
		}
	}

	/** A route: map m's arrival cell for each m, -1 for the switch point of map here. */
	static StandInServer.Msg route(int[] legs, int here)
	{
		StandInServer.Msg r = new StandInServer.Msg(1145).b(legs.length);
		for (int k = 0; k < legs.length; k++)
		{
			int m = legs[k];
			if (m < 0)
				r.i(StandInServer.MAP_ID[here]).s(StandInServer.SWITCH_X[here]).s(StandInServer.SWITCH_Y[here]).b(1);
			else
				r.i(StandInServer.MAP_ID[m]).s(StandInServer.ARRIVE_X[m]).s(StandInServer.ARRIVE_Y[m]).b(0);
		}
		return r;
	}

	/** The map whose city stands on cell (x, y), or -1. */
	static int city(int x, int y)
	{
		for (int m = 0; m < CITY_X.length; m++)
			if (CITY_X[m] == x && CITY_Y[m] == y)
				return m;
		return -1;
	}
}
