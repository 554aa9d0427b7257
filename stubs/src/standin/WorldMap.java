/*
 * Part of the STAND-IN game server (StandInServer), not the real one: the world map (window 210,
 * work/gameobj/MapWorld on the client) over the stand-in's own maps.
 *
 * 1608 210000            -> 1407 b 5 the background layer, 1407 b 6 the info layer (64 columns,
 *                           one byte a cell: codes 8 and 59 mark a city), then window 210 (shipped)
 * 1608 210001 i 2, i col, i row  -> the city's tip: window 210 again with str "col_row_name"
 * 1608 210001 i 1, i col, i row  (传送) -> the role moves to that city's map (its arrival cell),
 *                           sent as a map switch (StandInServer.sendMap)
 * A city stands on the cell of the map of the same index in the client's MapWorld.mapPos.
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
		default:
			return null;
		}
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
