/*
 * Declares the callbacks that a listener object implements to receive input values, screen and
 * focus events, player action notices, data-sync notices, incoming stream and socket messages, and
 * error text. Callers dispatch through these methods; the interface itself holds no state.
 */
package work.api;

import java.io.DataInputStream;
import java.io.IOException;

import work.gameobj.BattlePlayer;
import work.ui.ScreenBase;

public interface ApiEventListener
{
  public void processInput(String name, String value);

  public boolean processInput(String name, int value);

  public void notifyEvent(int eventId, ScreenBase screen);

  public void notifyEventScreen(int eventId, ApiEventListener listener);

  public void actionNotify(BattlePlayer player, int action, boolean flag);

  public void notifySwitchFocus(byte focus, ScreenBase screen);

  public void notifySynchData();

  public void receiveMsg(DataInputStream in)
    throws IOException;

  public void receiveSocketMsg(byte[] data)
    throws IOException;

  public void receiveError(String msg);
}
