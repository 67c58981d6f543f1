/*
 * Implements a trial-licence gate that either lets the game run unrestricted or shows one of three
 * menu screens. Demo mode is on only when toolkit property 10 is present. The constructor reads
 * optional time and play-count limits and bumps a persisted play counter. logicUpdate builds the
 * screens lazily through initMenus and turns softkey presses into resume or exit results. setState
 * and updateTimer pick which screen is current, and drawing and input are forwarded to that
 * screen's menu.
 */
package com.tornedor.dollarszeus;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FreeTrial implements ILicenseManager, Runnable {

   public FreeTrial() {
      String limitString;
      
      // demo time limit in seconds
      limitString = Toolkit.getToolkitProperty(11);
      if (limitString != null) {
         // Seconds become milliseconds so the limit can be compared with the timePassed sums in
         // updateTimer; "300" gives 300000.
         m_demoTimeLimit = Integer.parseInt(limitString) * 1000;
      }
      
      // play count limit
      limitString = Toolkit.getToolkitProperty(12);
      if (limitString != null) {
         m_playCountLimit = Integer.parseInt(limitString);
         
         // A limit of zero turns play counting off, so no record is read or written.
         if (m_playCountLimit != 0) {
            // Only the first byte of the record holds the count; when no record exists, counting
            // starts from zero.
            byte[] result = Toolkit.readRecord(RECORD_STORE_NAME);
            if (result != null) {
               m_playCount = result[0];
            } else {
               result = new byte[1];
            }
            
            // Each construction counts as one play, so with a limit of 3 the fourth launch (count
            // 4) starts on the end screen.
            m_playCount++;
            result[0] = (byte)m_playCount;
            Toolkit.writeRecord(RECORD_STORE_NAME, result, 1);
            
            if (m_playCount > m_playCountLimit) {
               m_currentScreen = SCREEN_DEMO_END;
            }
         }
      }
   }
   
   // Runnable
   public void run() {
   }

   // ILicenseManager
   public void doDraw(Graphics g) {
      if (m_useDemo && m_currentMenu != null)
         m_currentMenu.doDraw(g, 0, 0);
   }

   // ILicenseManager
   public void endDemo() {
      // Stopping the timer here keeps updateTimer from raising event 5 a second time.
      m_currentScreen = SCREEN_DEMO_END;
      m_timerRunning = false;
      TorneDorMIDlet.getInstance().appEventOccurred(5);
   }

   // ILicenseManager
   public String getLicenseManagerMenuItemLabel() {
      // The label is offered only in demo mode; otherwise null is returned.
      if (m_useDemo) {
         return Toolkit.getText(51);
      }
      return null;
   }

   // ILicenseManager
   public int getLicenseManagerMenuItemPosition() {
      return 0;
   }

   // ILicenseManager
   public int getLicenseMode() {
      // These are the same mode values that logicUpdate returns and setState accepts.
      return (m_useDemo) ? 4 : 2;
   }

   // ILicenseManager
   public void initMenus() {
      String text = Toolkit.getText(65687);
      String buy;
      if (m_playCountLimit > 0) {
         // The remaining plays include the current one: limit 5 and count 2 give 5 - 2 + 1 = 4.
         String[] replace = { String.valueOf(m_playCountLimit - m_playCount + 1) };
         text = text + "\\n" + Toolkit.replaceParameters(Toolkit.getText(65688), replace);
         if (m_playCount > m_playCountLimit) {
            buy = Toolkit.getText(65689);
         } else {
            buy = Toolkit.getText(65690);
         }
      } else {
         buy = Toolkit.getText(65690);
      }

      String buyLater;
      String demoEndText;
      // When property 10 is the "nolink" marker, no browser softkey is created and the buy-later
      // text is folded into the end-screen text instead.
      if (m_useBrowser) {
         Toolkit.createSoftKey(24, 65691, null, 0);
         demoEndText = buy + "\\n" + Toolkit.getText(65692);
         buyLater = Toolkit.getText(65693);
      } else {
         buyLater = Toolkit.getText(65694);
         demoEndText = buy + "\\n" + buyLater;
      }

      IMenu menu = null;
      // The array is indexed by the SCREEN_ ids, so m_currentScreen selects its menu directly.
      m_menus = new IMenu[SCREEN_COUNT];

      String title = Toolkit.getText(65695);

      // SCREEN_DEMO_START
      menu = TorneDorMIDlet.getInstance().getNewMenuObject();
      menu.setScreen(1, 2, 0);
      menu.setTitleBar(title, null, 1);
      menu.setItem(1, 1, text, null, 0);
      menu.setSoftkey(1, 0);
      menu.setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
      m_menus[SCREEN_DEMO_START] = menu;

      // SCREEN_DEMO_END
      menu = TorneDorMIDlet.getInstance().getNewMenuObject();
      menu.setScreen(1, 2, 0);
      menu.setTitleBar(title, null, 1);
      menu.setItem(1, 1, demoEndText, null, 0);
      if (m_useBrowser) {
         menu.setSoftkey(24, 0);
      }

      // Softkey 6 is the one that logicUpdate maps to exiting the application.
      menu.setSoftkey(6, 1);
      menu.setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
      m_menus[SCREEN_DEMO_END] = menu;

      // SCREEN_GET_THE_GAME
      menu = TorneDorMIDlet.getInstance().getNewMenuObject();
      menu.setScreen(1, 2, 0);
      menu.setTitleBar(title, null, 1);
      menu.setItem(1, 1, buyLater, null, 0);

      if (m_useBrowser) {
         menu.setSoftkey(24, 0);
      }

      // Once over the play limit, this screen offers exit (6) in place of continue (5).
      if (m_playCount > m_playCountLimit) {
         menu.setSoftkey(6, 1);
      } else {
         menu.setSoftkey(5, 1);
      }

      menu.setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
      m_menus[SCREEN_GET_THE_GAME] = menu;
   }

   // ILicenseManager
   public void keyEventOccurred(int key, int type) {
      if (m_useDemo) {
         // After an exit has been requested, input is no longer forwarded.
         if (!m_exitApp && m_currentMenu != null) {
            m_currentMenu.keyEventOccurred(key, type);
         }
      }
   }

   // ILicenseManager
   public int logicUpdate(int timePassed) {
      int result = 0;

      // Outside demo mode, 2 is returned at once and no menus are built.
      if (!m_useDemo) {
         return 2;
      }

      if (m_exitApp) {
         return result;
      }

      if (m_menus == null) {
         initMenus();
      }

      // A screen change takes a whole update: the new menu is only made visible now, and its logic
      // first runs on the next call.
      if (m_currentMenu == null || m_currentMenu != m_menus[m_currentScreen]) {
         m_currentMenu = m_menus[m_currentScreen];
         m_currentMenu.setVisible();
      } else {
         // Element 1 of the menu result is the softkey that was pressed: 1 and 5 resume play with
         // the timer running, 24 opens the URL and exits, and 6 exits.
         int current[] = m_currentMenu.logicUpdate(timePassed);
         if (current != null) {
            if (current[1] == 1) {
               m_timerRunning = true;
               result = 4;
            } else if (current[1] == 24) {
               TorneDorMIDlet.openBrowser(m_url);
               m_exitApp = true;
            } else if (current[1] == 5) {
               m_timerRunning = true;
               result = 4;
            } else if (current[1] == 6) {
               m_exitApp = true;
            }
         }
      }

      // leaving the trial screens: reset them
      if (result != 0) {
         m_currentScreen = SCREEN_DEMO_START;
         Toolkit.removeAllSoftKeys();
         m_currentMenu = null;
         // Dropping the menus makes initMenus rebuild them, with the current play count, on the
         // next demo update.
         m_menus = null;
      }

      // Any exception from destroyApp is swallowed, so the result is still returned.
      if (m_exitApp) {
         try {
            TorneDorMIDlet.getInstance().destroyApp(false);
         } catch (Exception e) {
         }
      }
      return result;
   }

   // ILicenseManager
   public void pointerEventOccurred(int type, int x, int y) {
      if (m_useDemo && !m_exitApp && m_currentMenu != null)
         m_currentMenu.pointerEventOccurred(type, x, y);
   }

   // ILicenseManager
   public boolean setState(int newState) {
      boolean result;

      // Outside demo mode, every state request is refused.
      if (!m_useDemo) {
         result = false;
      } else {
         result = true;

         // Set store state
         if (newState == 2) {
            // State 2 turns off record-store writing and picks the start or end screen by
            // comparing the play count with its limit.
            Toolkit.enableWritingToRecordStore(false);
            if (m_playCount > m_playCountLimit) {
               m_currentScreen = SCREEN_DEMO_END;
            } else {
               m_currentScreen = SCREEN_DEMO_START;
            }
         } else if (newState == 4) {
            m_timerRunning = false;
            m_currentScreen = SCREEN_GET_THE_GAME;
         } else {
            // States other than 2 and 4 are rejected with false.
            result = false;
         }
      }

      return result;
   }

   // ILicenseManager
   public void updateTimer(int timePassed) {
      // A time limit of zero means play time is never limited.
      if (m_timerRunning && m_demoTimeLimit != 0) {
         m_demoTime += timePassed;
         // The check is strict: with a limit of 60000 and steps of 50, the demo ends on the 1201st
         // step, at 60050.
         if (m_demoTime > m_demoTimeLimit) {
            m_currentScreen = SCREEN_DEMO_END;
            m_timerRunning = false;
            TorneDorMIDlet.getInstance().appEventOccurred(5);
         }
      }
   }

   // constants
   private static final String RECORD_STORE_NAME = "pc";

   // Screen Ids
   private static final int SCREEN_DEMO_START = 0;

   private static final int SCREEN_DEMO_END = 1;

   private static final int SCREEN_GET_THE_GAME = 2;

   private static final int SCREEN_COUNT = 3;

   // singleton built-in LicenseManager
   private static ILicenseManager sm_licenseManager;

   private Image[] m_iconImageArray;

   private static final String URL_NO_LINK = "nolink";

   private boolean m_running;

   private boolean m_threadDone;

   private int m_playCount;

   private boolean m_exitApp;

   private int m_demoTime;

   private boolean m_timerRunning;

   /**
    * Property 10 both turns demo mode on and supplies the URL that softkey 24 opens.
    */
   private String m_url = Toolkit.getToolkitProperty(10);

   private boolean m_useBrowser = !URL_NO_LINK.equals(m_url);

   private boolean m_useDemo = m_url != null;

   // demo params
   private int m_demoTimeLimit;

   private int m_playCountLimit;

   // current state of demo
   private int m_currentScreen = SCREEN_DEMO_START;

   // screens
   private IMenu[] m_menus;

   private IMenu m_currentMenu;

   /**
    * Creates one shared instance on first use, so the constructor's play-count increment happens
    * only when that instance is made.
    */
   public static ILicenseManager getLicenseManager() {
      if (sm_licenseManager == null) {
         sm_licenseManager = new FreeTrial();
      }
      return sm_licenseManager;
   }
}
