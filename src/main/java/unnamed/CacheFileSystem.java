/*
 * Holds static helpers that share one cache directory, a name-to-File table and a set of
 * login-screen state. getFile, findFile, resolveFile and lookupFile share directory, initialized
 * and fileCache; each returns a cached File or probes a new one by opening it read-write,
 * rewriting its first byte and caching it once that succeeds. handleLoginScreenClick reads the
 * last click, or the mouse position when no button was pressed, plus the queued key events, then
 * branches on GameState.loginIndex to hit-test the buttons, links and fields of the current page,
 * edits the username, password, one-time code or date fields, and moves between pages through
 * ClientScriptState.setLoginIndex. createSprite copies the first frame of shared sprite buffers
 * into a new Sprite, and getIntParam reads an int from a NodeHashTable with a fallback.
 * createSprite, handleLoginScreenClick and getIntParam rethrow RuntimeExceptions through
 * ErrorWrapper.wrap with a short tag.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import net.runelite.rs.api.RSFileSystem;

public class CacheFileSystem implements RSFileSystem
{
	/**
	 * Parent of every File the lookup methods build; it starts null, and new File(null, name)
	 * resolves the name against the working directory.
	 */
	static File directory;
	/**
	 * Gate read first by each lookup method: while it is false they throw before touching the
	 * cache or the disk.
	 */
	static boolean initialized;
	static final int sizeLimit;
	/**
	 * Maps the requested name string to the File that passed the write probe. Hashtable rejects
	 * null keys, so a null name throws NullPointerException from get before the probe's try block,
	 * and that exception leaves the method unchanged.
	 */
	public static Hashtable fileCache;

	static
	{
		directory = null;
		initialized = false;
		sizeLimit = 0x9;
		// An initial capacity of 16 is only a starting size; the table grows as names are added.
		fileCache = new Hashtable(16);
	}

	// Resolves a file under the cache directory and checks that it can be opened for writing
	static final File getFile(String fileName)
	{
		File file;

		// The initialized check comes before the cache lookup, so even a name already cached fails
		// while the flag is false.
		if (!initialized)
			throw new RuntimeException("");

		file = ((File) (fileCache.get(fileName)));
		// A cache hit is returned without any new probe, so a file removed from disk after its
		// first lookup still comes back from here.
		if (null != file)
			return file;

		file = new File(directory, fileName);

		{
			RandomAccessFile raf = null;
			try
			{
				// The parent directory must already exist; nothing here creates directories, so a
				// missing folder ends in the RuntimeException thrown from the catch below. If
				// getParent returns null, new File((String) null) throws NullPointerException,
				// which the same catch turns into a RuntimeException.
				File parent = new File(file.getParent());
				if (!parent.exists())
				{
					throw new RuntimeException("");
				}

				// Mode "rw" creates the file when it is absent, so a missing file is not an error
				// as long as its directory exists.
				raf = new RandomAccessFile(file, "rw");
				// Reading the first byte and writing it back at offset 0 leaves a non-empty file
				// unchanged while proving it can be written. On an empty file read returns -1 and
				// write keeps the low eight bits, so the file ends up one byte long holding 0xFF.
				int value = raf.read();
				raf.seek(0L);
				raf.write(value);
				raf.seek(0L);
				// The handle is closed before the File is cached; the table holds only File
				// objects, never open streams.
				raf.close();

				// Only a probe that got this far is cached, so a name that failed is probed again
				// on its next call.
				fileCache.put(fileName, file);
				return file;
			}
			catch (Exception ex)
			{
				// Closing is best effort: any error from close is swallowed so the
				// RuntimeException below is what the caller sees, with no message and no cause
				// attached.
				try
				{
					if (raf != null)
					{
						raf.close();
						raf = null;
					}

				}
				catch (Exception ex1)
				{
				}
				throw new RuntimeException();
			}
		}
	}

	/**
	 * Runs the same steps as getFile against the same directory, flag and table, so a name cached
	 * by either method is returned by the other without a new probe.
	 */
	static final File findFile(String fileName)
	{
		File file;

		if (!initialized)
			throw new RuntimeException("");

		// A null name makes Hashtable.get throw NullPointerException here, outside the try block.
		file = ((File) (fileCache.get(fileName)));
		if (null != file)
			return file;

		file = new File(directory, fileName);

		{
			RandomAccessFile raf = null;
			try
			{
				// A missing parent directory throws, which the catch below turns into a
				// message-free RuntimeException.
				File parent = new File(file.getParent());
				if (!parent.exists())
				{
					throw new RuntimeException("");
				}

				// The read-then-write of byte 0 that follows confirms write access; an empty file
				// gains one 0xFF byte from writing the -1 that read returns.
				raf = new RandomAccessFile(file, "rw");
				int value = raf.read();
				raf.seek(0L);
				raf.write(value);
				raf.seek(0L);
				raf.close();

				// The entry is added only after close succeeded, so failed names stay uncached and
				// are retried.
				fileCache.put(fileName, file);
				return file;
			}
			catch (Exception ex)
			{
				try
				{
					if (raf != null)
					{
						raf.close();
						raf = null;
					}

				}
				catch (Exception ex1)
				{
				}
				// Any failure, from the open, the read, the write or the seek, reaches the caller
				// as this plain RuntimeException once raf has been closed.
				throw new RuntimeException();
			}
		}
	}

	/**
	 * Builds a Sprite from the first entry of each sprite buffer array, mapping palette indices to
	 * colors, then clears the buffers through DbTableDef.resetStatics.
	 */
	static Sprite createSprite(byte n)
	{
		// Every RuntimeException in the body, including the IllegalStateException from the n
		// check, is rethrown through ErrorWrapper.wrap with the tag built at the end.
		try
		{
			Sprite sprite = new Sprite();
			// The sprite's overall size comes from FrameHeader, while the frame rectangle below
			// comes from index 0 of the shared offset and size arrays, so only the first frame is
			// copied.
			sprite.width = 1535051323 * FrameHeader.frameWidth;
			sprite.height = 1533457693 * FrameHeader.frameHeight;
			sprite.offsetX = ClientVersion.frameOffsetsX[0];
			sprite.offsetY = AsyncSaveTask.frameOffsetsY[0];
			sprite.frameWidth = PathFinder.frameWidths[0];
			sprite.frameHeight = FrameHeader.frameHeights[0];
			// Pixel count is frameHeight times frameWidth; for a 3 by 4 frame the loop fills 12
			// entries, and pixelData[0] must hold at least that many bytes or indexing throws.
			int size = sprite.frameHeight * sprite.frameWidth;
			byte[] indices = ArchiveRequest.pixelData[0];
			sprite.pixels = new int[size];
			for (int i = 0; i < size; i++)
			{
				// When n is 25 or more, the first loop pass throws IllegalStateException; with a
				// zero-sized frame the loop body never runs and the check is skipped.
				if (n >= 25)
				{
					throw new IllegalStateException();
				}
				// Masking with 0xff turns a signed byte into a palette index from 0 to 255, so
				// byte -1 reads palette[255] instead of a negative index.
				sprite.pixels[i] = FrameHeader.palette[indices[i] & 0xff];
			}
			// The reset happens after the pixels are copied, since the loop reads
			// ArchiveRequest.pixelData while building the sprite.
			DbTableDef.resetStatics(-1233084767);
			return sprite;
		}
		catch (RuntimeException e)
		{
			// The tag string passed to wrap is the same on every failure, whatever line threw.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gk.av(").append(')').toString());
		}
	}

	/**
	 * Third copy of the lookup steps, sharing directory, initialized and fileCache with getFile
	 * and findFile, so results are interchangeable between them.
	 */
	static final File resolveFile(String fileName)
	{
		File file;

		if (!initialized)
			throw new RuntimeException("");

		// Returns the cached File when present; the probe below runs only on a miss.
		file = ((File) (fileCache.get(fileName)));
		if (null != file)
			return file;

		file = new File(directory, fileName);

		{
			RandomAccessFile raf = null;
			try
			{
				// Requires the parent directory to exist; a null parent path throws inside the try
				// and is rethrown as a RuntimeException.
				File parent = new File(file.getParent());
				if (!parent.exists())
				{
					throw new RuntimeException("");
				}

				// The open creates the file if needed; the byte read back and written at offset 0
				// keeps existing content and turns an empty file into a single 0xFF byte.
				raf = new RandomAccessFile(file, "rw");
				int value = raf.read();
				raf.seek(0L);
				raf.write(value);
				raf.seek(0L);
				raf.close();

				// Caching happens after the handle is closed, so only names that passed the probe
				// are stored.
				fileCache.put(fileName, file);
				return file;
			}
			catch (Exception ex)
			{
				try
				{
					if (raf != null)
					{
						raf.close();
						raf = null;
					}

				}
				catch (Exception ex1)
				{
				}
				// Errors from the probe are replaced by this RuntimeException with no message,
				// after a best-effort close.
				throw new RuntimeException();
			}
		}
	}

	/**
	 * Fourth copy of the lookup steps; it reads and fills the same fileCache, so the four methods
	 * can be called in any order for one name.
	 */
	static final File lookupFile(String fileName)
	{
		File file;

		if (!initialized)
			throw new RuntimeException("");

		// Hashtable.get throws on a null name before the try, so that case escapes as
		// NullPointerException rather than RuntimeException.
		file = ((File) (fileCache.get(fileName)));
		if (null != file)
			return file;

		// Resolved under directory, or under the working directory while directory is null.
		file = new File(directory, fileName);

		{
			RandomAccessFile raf = null;
			try
			{
				File parent = new File(file.getParent());
				if (!parent.exists())
				{
					throw new RuntimeException("");
				}

				// Opening read-write and rewriting byte 0 fails for an unwritable path, which
				// lands in the catch and throws.
				raf = new RandomAccessFile(file, "rw");
				int value = raf.read();
				raf.seek(0L);
				raf.write(value);
				raf.seek(0L);
				raf.close();

				fileCache.put(fileName, file);
				// Reached only when the probe succeeded; the File is cached for later calls under
				// the same name.
				return file;
			}
			catch (Exception ex)
			{
				try
				{
					if (raf != null)
					{
						raf.close();
						raf = null;
					}

				}
				catch (Exception ex1)
				{
				}
				// The caller gets a RuntimeException without a cause once any opened handle has
				// been closed.
				throw new RuntimeException();
			}
		}
	}

	/**
	 * Handles one frame of login-screen input. n is compared with 1162760085 at many points, and
	 * on a match the method returns early or throws IllegalStateException; other values let the
	 * page logic run. linkFont supplies text bounds on page 3 and termsFont on page 12.
	 */
	static void handleLoginScreenClick(GameShell config, ClippedFont linkFont, ClippedFont termsFont, int n)
	{
		// This call sits before the try, so anything it throws reaches the caller without being
		// wrapped.
		client.loginScreenClick(config, linkFont, termsFont);
		try {
			// While the world list is open, every click goes to WorldSelect and the rest of the
			// page handling is skipped for this call.
			if (GameState.worldSelectOpen) {
				WorldSelect.handleClick(config, 439702935);
				return;
			}
			// Title music toggle in the bottom right corner
			musicButton: {
				// The music hit test runs when the click button is 1, or when it is 4 and
				// separateButtons is false; any other button breaks out of the block.
				if (1 != ClientConfig.clickButton * 74684457) {
					if (n == 1162760085) {
						return;
					}
					if (ConfigFlags.separateButtons) {
						break musicButton;
					}
					if (n == 1162760085) {
						return;
					}
					if (4 != 74684457 * ClientConfig.clickButton) {
						break musicButton;
					}
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
				}
				// The hit area has no upper bound: with zero padding any click at x 715 or more
				// and y 453 or more toggles the music.
				if (1926960295 * ClientConfig.clickX >= 765 + GameState.xPadding * 181677601 - 50) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (-753128845 * ClientConfig.clickY >= 453) {
						if (n == 1162760085) {
							return;
						}
						// The flag is flipped first and then read again, so the branch below acts
						// on the state after the toggle.
						SettingsCodec.cache.setTitleMusicDisabled(!SettingsCodec.cache.isTitleMusicDisabled(-1364267368), -1734059763);
						if (!SettingsCodec.cache.isTitleMusicDisabled(-839799409)) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							// When music is now enabled, a one-song list is built and played;
							// otherwise the current music fades out.
							ArrayList list = new ArrayList<>();
							list.add(new MusicSong(HostTlsClient.musicTracksArchive, "scape main", "", 255, false));
							ThreadConfig.playSongs(list, 0, 0, 0, 100, false, (byte) -14);
						} else {
							MidiManager.stopMusicWithFade(0, 0);
						}
						// Selected tracks are cleared on both branches of the toggle.
						MidiManager.selectedTracks.clear();
					}
				}
			}
			// Game state 5 stops after the music check; none of the login pages are handled.
			if (5 == 1417535651 * client.gameState) {
				if (n == 1162760085) {
					throw new IllegalStateException();
				}
				return;
			}
			// A deadline of -1 means unset; the first call sets it to 1000 past the current
			// timestamp.
			if (6581316067511221491L * GameState.loadingDeadline == -1L) {
				if (n == 1162760085) {
					throw new IllegalStateException();
				}
				GameState.loadingDeadline = (Clock.nextTimestamp(1678259090) + 1000L) * -8926554170915570629L;
			}
			// The timestamp is taken once here and used as the loaded time below.
			long now = Clock.nextTimestamp(1766231167);
			// The first time ConfigFlags.isLoaded reports true, loadedTime is recorded and the
			// deadline is moved up to it if it was earlier. Example: deadline T+1000 and loaded at
			// T+1500 gives a deadline of T+1500.
			if (ConfigFlags.isLoaded(-725833336)) {
				if (n == 1162760085) {
					return;
				}
				if (-1L == GameState.loadedTime * -2311930200553503165L) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					GameState.loadedTime = now * -3898803685905975701L;
					if (GameState.loadedTime * -2311930200553503165L > 6581316067511221491L * GameState.loadingDeadline) {
						GameState.loadingDeadline = 7443938627490276721L * GameState.loadedTime;
					}
				}
			}
			// Everything from here on runs only in game states 10 and 11.
			if (10 != 1417535651 * client.gameState && 1417535651 * client.gameState != 11) {
				if (n == 1162760085) {
					throw new IllegalStateException();
				}
				return;
			}
			// The world button and pending world requests are handled only when enabledMode equals
			// the client language.
			if (ActionDispatcher.enabledMode == ScriptStack.clientLanguage) {
				if (n == 1162760085) {
					return;
				}
				// World select button
				worldButton: {
					// Same button rule as the music toggle: button 1, or button 4 when
					// separateButtons is false.
					if (ClientConfig.clickButton * 74684457 != 1) {
						if (ConfigFlags.separateButtons) {
							break worldButton;
						}
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (74684457 * ClientConfig.clickButton != 4) {
							break worldButton;
						}
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
					}
					// The world button covers x from padding+5 to padding+105 and y from 463 to
					// 498, both edges included.
					int buttonLeft = GameState.xPadding * 181677601 + 5;
					int buttonTop = 463;
					int buttonWidth = 100;
					int buttonHeight = 35;
					if (ClientConfig.clickX * 1926960295 >= buttonLeft) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (1926960295 * ClientConfig.clickX <= buttonLeft + buttonWidth) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (-753128845 * ClientConfig.clickY >= buttonTop) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								if (ClientConfig.clickY * -753128845 <= buttonHeight + buttonTop) {
									if (n == 1162760085) {
										throw new IllegalStateException();
									}
									// A click inside the rectangle returns whether or not fetch
									// succeeds; the list opens on page 0 with scroll 0 only when
									// fetch returns true.
									if (EntryListLoader.fetch(-1663341979)) {
										if (n == 1162760085) {
											return;
										}
										GameState.worldSelectOpen = true;
										client.worldSelectionScreenToggled(-1);
										GameState.worldSelectPage = 0;
										GameState.worldSelectScroll = 0;
									}
									return;
								}
							}
						}
					}
				}
				// A pending request opens the list without any click, again only once fetch
				// returns true, and handling continues afterwards.
				if (ArchiveProvider.worldSelectRequest != null) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (EntryListLoader.fetch(-1663341979)) {
						GameState.worldSelectOpen = true;
						client.worldSelectionScreenToggled(-1);
						GameState.worldSelectPage = 0;
						GameState.worldSelectScroll = 0;
					}
				}
			}
			// These values come from the last click; the block below replaces x and y with the
			// mouse position when no button was pressed, so hover checks still work.
			int button = 74684457 * ClientConfig.clickButton;
			int x = 1926960295 * ClientConfig.clickX;
			int y = -753128845 * ClientConfig.clickY;
			if (0 == button) {
				if (n == 1162760085) {
					throw new IllegalStateException();
				}
				x = ClientConfig.mouseX * -88003869;
				y = ClientConfig.mouseY * 1549057161;
			}
			// Without separate buttons, button 4 counts as button 1 for every hit test below.
			if (!ConfigFlags.separateButtons) {
				if (n == 1162760085) {
					throw new IllegalStateException();
				}
				if (4 == button) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					button = 1;
				}
			}
			// Each page drains this queue with next(); page 9 and page 10 read keyCode without
			// advancing it.
			KeyHandler keyEvents = InputHandler.getKeyEvents((byte) 107);
			// Page 0: two buttons side by side plus one key that acts like the right button.
			if (2054440631 * GameState.loginIndex == 0) {
				if (n == 1162760085) {
					throw new IllegalStateException();
				}
				int enterPressed = 0;
				// All queued events are consumed; a single event with key code 84 anywhere in the
				// queue sets enterPressed.
				while (keyEvents.next(-560084710)) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (84 == 442301753 * keyEvents.keyCode) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						enterPressed = 1;
					}
				}
				// Buttons here are 150 by 41 boxes around a centre: with loginBoxCentreX 382 the
				// left one covers x 227 to 377 and y 271 to 311.
				int leftButtonX = 843151793 * ClientScript.loginBoxCentreX - 80;
				int buttonY = 291;
				if (1 == button) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x >= leftButtonX - 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x <= 75 + leftButtonX) {
							if (n == 1162760085) {
								return;
							}
							if (y >= buttonY - 20) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								if (y <= buttonY + 20) {
									if (n == 1162760085) {
										throw new IllegalStateException();
									}
									// The link opens without returning, but the right button's
									// range starts 10 pixels further right, so one click cannot
									// hit both.
									ChatFilter.openUrl(WebUrls.getBaseUrl("secure", true, (byte) 80)
											+ "m=account-creation/g=oldscape/create_account_funnel.ws", true, false,
											(byte) -9);
								}
							}
						}
					}
				}
				int rightButtonX = 843151793 * ClientScript.loginBoxCentreX + 80;
				// The proceed block is left normally by a click inside the right button or by key
				// 84; any other case returns before the world checks.
				proceed: {
					if (button == 1 && x >= rightButtonX - 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x <= rightButtonX + 75) {
							if (n == 1162760085) {
								return;
							}
							if (y >= buttonY - 20) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								if (y <= 20 + buttonY) {
									break proceed;
								}
								if (n == 1162760085) {
									return;
								}
							}
						}
					}
					if (enterPressed == 0) {
						return;
					}
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
				}
				// World flags are tested in order: bit 0x2000000 first, then bit 4 with bit 0x400
				// choosing its text, then bit 0x400 alone. Each notice moves to page 1 and resets
				// login focus; with none of these bits set, updateLoginName(false) runs instead.
				if (0 != (client.worldFlags * 158752487 & 0x2000000)) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					// Only the 0x2000000 notice clears the title; the other notices set it to
					// worldNoticeHeader.
					GameState.promptTitle = "";
					GameState.messageLine1 = ChatPrefixes.bit25Notice1;
					GameState.messageLine2 = ChatPrefixes.bit25Notice2;
					GameState.messageLine3 = ChatPrefixes.bit25Notice3;
					ClientScriptState.setLoginIndex(1, -2079868844);
					TextLayout.resetLoginFocus(1112737604);
				} else if ((client.worldFlags * 158752487 & 4) != 0) {
					if (n == 1162760085) {
						return;
					}
					if ((client.worldFlags * 158752487 & 0x400) != 0) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						GameState.messageLine1 = ChatPrefixes.bit2And10Notice1;
						GameState.messageLine2 = ChatPrefixes.bit2And10Notice2;
						GameState.messageLine3 = ChatPrefixes.bit2And10Notice3;
					} else {
						GameState.messageLine1 = ChatPrefixes.bit2Notice1;
						GameState.messageLine2 = ChatPrefixes.bit2Notice2;
						GameState.messageLine3 = ChatPrefixes.bit2Notice3;
					}
					GameState.promptTitle = ChatPrefixes.worldNoticeHeader;
					ClientScriptState.setLoginIndex(1, -2079868844);
					TextLayout.resetLoginFocus(1112737604);
				} else if ((client.worldFlags * 158752487 & 0x400) != 0) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					GameState.messageLine1 = ChatPrefixes.bit10Notice1;
					GameState.messageLine2 = ChatPrefixes.bit10Notice2;
					GameState.messageLine3 = ChatPrefixes.bit10Notice3;
					GameState.promptTitle = ChatPrefixes.worldNoticeHeader;
					ClientScriptState.setLoginIndex(1, -2079868844);
					TextLayout.resetLoginFocus(1112737604);
				} else {
					// No flagged world, so the flow moves on directly without a notice page.
					PlayerComposition.updateLoginName(false, (byte) -83);
				}
			} else if (GameState.loginIndex * 2054440631 == 1) {
				// Page 1: shows a world notice, with continue on the left and back on the right.
				if (n == 1162760085) {
					throw new IllegalStateException();
				}
				// Key 84 continues past the notice and key 13 returns to page 0; the loop keeps
				// draining events after either, so a later key in the same queue can override an
				// earlier one.
				while (keyEvents.next(-560084710)) {
					if (n == 1162760085) {
						return;
					}
					if (keyEvents.keyCode * 442301753 == 84) {
						PlayerComposition.updateLoginName(false, (byte) -121);
						continue;
					}
					if (442301753 * keyEvents.keyCode == 13) {
						ClientScriptState.setLoginIndex(0, -2079868844);
					}
				}
				// Same button shapes as page 0, centred at y 321, so each covers y 301 to 341.
				int leftButtonX = ClientScript.loginBoxCentreX * 843151793 - 80;
				int buttonY = 321;
				if (1 == button) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x >= leftButtonX - 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x <= leftButtonX + 75) {
							if (n == 1162760085) {
								return;
							}
							if (y >= buttonY - 20) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								if (y <= 20 + buttonY) {
									if (n == 1162760085) {
										return;
									}
									PlayerComposition.updateLoginName(false, (byte) -118);
								}
							}
						}
					}
				}
				int rightButtonX = 843151793 * ClientScript.loginBoxCentreX + 80;
				if (1 == button) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x >= rightButtonX - 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x <= rightButtonX + 75 && y >= buttonY - 20) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (y <= buttonY + 20) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								ClientScriptState.setLoginIndex(0, -2079868844);
							}
						}
					}
				}
			} else if (2054440631 * GameState.loginIndex == 2) {
				// Page 2: username and password entry, login and cancel buttons, two checkboxes
				// and a footer link.
				if (n == 1162760085) {
					throw new IllegalStateException();
				}
				// Clicking on the username or password line selects that field
				int fieldY = 201;
				fieldY += 52;
				// With fieldY at 253, a click on y 241 to 254 focuses the username; the lower edge
				// is exclusive.
				if (button == 1) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (y >= fieldY - 12 && y < 2 + fieldY) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						GameState.focusedField = 0;
					}
				}
				// The second row is 15 lower: a click on y 256 to 269 assigns focusedField the
				// same value that key 84 or 80 assigns in the username branch below.
				fieldY += 15;
				if (1 == button) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (y >= fieldY - 12) {
						if (n == 1162760085) {
							return;
						}
						if (y < fieldY + 2) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							GameState.focusedField = 1689313445;
						}
					}
				}
				fieldY += 15;
				int linkY = 361;
				if (null != LookupTable.loginLinkBounds) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					// The link is clickable within half its width on either side of its x (the centre),
					// and for y 346 to 360. A width of 101 gives 50 on each side, because the
					// division truncates.
					int halfWidth = 1200419969 * LookupTable.loginLinkBounds.width / 2;
					if (button == 1) {
						if (n == 1162760085) {
							return;
						}
						if (x >= -1566186089 * LookupTable.loginLinkBounds.x - halfWidth) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (x <= halfWidth + LookupTable.loginLinkBounds.x * -1566186089) {
								if (n == 1162760085) {
									return;
								}
								if (y >= linkY - 15) {
									if (n == 1162760085) {
										throw new IllegalStateException();
									}
									if (y < linkY) {
										if (n == 1162760085) {
											return;
										}
										// Link type 1 shows the recovery prompt and moves to page
										// 5, returning at once; type 2 opens a support page and
										// handling continues; other types do nothing.
										switch (-1862168703 * GameState.footerLinkType) {
											case 1:
												Actor2.showDialog(ChatPrefixes.recoveryPrompt1, ChatPrefixes.recoveryPrompt2, ChatPrefixes.recoveryPrompt3, (short) -17252);
												ClientScriptState.setLoginIndex(5, -2079868844);
												return;
											case 2:
												ChatFilter.openUrl("https://support.game.example/hc/en-gb", true, false, (byte) -78);
												break;
											default:
												break;
										}
									}
								}
							}
						}
					}
				}
				// The login button is centred 80 left of the login box centre at y 321, so with
				// centre 382 it covers x 227 to 377.
				int loginButtonX = 843151793 * ClientScript.loginBoxCentreX - 80;
				int buttonY = 321;
				if (1 == button) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x >= loginButtonX - 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x <= 75 + loginButtonX && y >= buttonY - 20) {
							if (n == 1162760085) {
								return;
							}
							if (y <= buttonY + 20) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								// The username is trimmed and reported before validation, so
								// trailing spaces are removed even if the login is refused.
								GameState.username = GameState.username.trim();
								client.onUsernameChanged(-1);
								if (GameState.username.length() == 0) {
									if (n == 1162760085) {
										throw new IllegalStateException();
									}
									Actor2.showDialog(ChatPrefixes.emptyUsername1, ChatPrefixes.emptyUsername2, ChatPrefixes.emptyUsername3, (short) -1889);
									return;
								}
								// An empty password is checked only after a non-empty username;
								// each failure shows its dialog and returns.
								if (GameState.password.length() == 0) {
									if (n == 1162760085) {
										throw new IllegalStateException();
									}
									Actor2.showDialog(ChatPrefixes.emptyPassword1, ChatPrefixes.emptyPassword2, ChatPrefixes.emptyPassword3, (short) -14337);
									return;
								}
								// A full form shows the logging-in dialog, prepares a normal login
								// and sets state 20, and nothing else is handled this call.
								Actor2.showDialog(ChatPrefixes.loggingIn1, ChatPrefixes.loggingIn2, ChatPrefixes.loggingIn3, (short) 3502);
								ChatManager.prepareLogin(false, (byte) 8);
								ChatManager.setState(20, (byte) -4);
								return;
							}
						}
					}
				}
				// The cancel button is placed from loginScreenStartX rather than the login box
				// centre: it covers x from start+185 to start+335.
				int cancelButtonX = 180 + 961751643 * GameState.loginScreenStartX + 80;
				if (button == 1) {
					if (n == 1162760085) {
						return;
					}
					if (x >= cancelButtonX - 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x <= 75 + cancelButtonX) {
							if (n == 1162760085) {
								return;
							}
							if (y >= buttonY - 20) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								if (y <= buttonY + 20) {
									if (n == 1162760085) {
										throw new IllegalStateException();
									}
									// Cancel clears every credential field, resets the
									// authenticator code and rememberDevice, and returns to page
									// 0, but does not return, so the checkbox checks below still
									// run on this click.
									ClientScriptState.setLoginIndex(0, -2079868844);
									GameState.username = "";
									client.onUsernameChanged(-1);
									GameState.password = "";
									QueueDrainTask.authenticatorCode = 0;
									GameState.otp = "";
									GameState.rememberDevice = true;
								}
							}
						}
					}
				}
				// The remember checkbox area spans checkboxWidth from centre-117 and
				// checkboxHeight from y 277, both ends exclusive; hover is computed even with no
				// button pressed.
				int rememberX = ClientScript.loginBoxCentreX * 843151793 - 117;
				int rememberY = 277;
				boolean hovered;
				if (x >= rememberX) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x < CheckboxLayout.checkboxWidth * -1552511079 + rememberX) {
						if (n == 1162760085) {
							return;
						}
						if (y >= rememberY) {
							if (n == 1162760085) {
								return;
							}
							if (y < RpolynomialSolver.checkboxHeight * -38953883 + rememberY) {
								hovered = true;
							} else {
								hovered = false;
							}
						} else {
							hovered = false;
						}
					} else {
						hovered = false;
					}
				} else {
					hovered = false;
				}
				GameState.rememberHovered = hovered;
				if (button == 1) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (GameState.rememberHovered) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						boolean remembered;
						// A click on the box flips usernameRemembered.
						if (!client.usernameRemembered) {
							if (n == 1162760085) {
								return;
							}
							remembered = true;
						} else {
							remembered = false;
						}
						client.usernameRemembered = remembered;
						// Turning remembering off also removes a stored username, if there is one.
						if (!client.usernameRemembered) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (SettingsCodec.cache.getRememberedUsername(575676245) != null) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								SettingsCodec.cache.setRememberedUsername(null, (short) -1250);
							}
						}
					}
				}
				// The hide checkbox has the same size as the remember box but starts 24 right of
				// the login box centre.
				int hideX = 24 + ClientScript.loginBoxCentreX * 843151793;
				int hideY = 277;
				boolean hideHovered;
				if (x >= hideX) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x < -1552511079 * CheckboxLayout.checkboxWidth + hideX) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (y >= hideY) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (y < RpolynomialSolver.checkboxHeight * -38953883 + hideY) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								hideHovered = true;
							} else {
								hideHovered = false;
							}
						} else {
							hideHovered = false;
						}
					} else {
						hideHovered = false;
					}
				} else {
					hideHovered = false;
				}
				GameState.hideHovered = hideHovered;
				if (1 == button && GameState.hideHovered) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					ClientPreferences preferences = SettingsCodec.cache;
					boolean hidden;
					if (!SettingsCodec.cache.isUsernameHidden(2023726507)) {
						if (n == 1162760085) {
							return;
						}
						hidden = true;
					} else {
						hidden = false;
					}
					// The preference is flipped and read back, and the read value decides whether
					// the username is cleared.
					preferences.setUsernameHidden(hidden, 441049992);
					// When names are no longer hidden, the typed username and the stored one are
					// both cleared and login focus is reset.
					if (!SettingsCodec.cache.isUsernameHidden(2023726507)) {
						if (n == 1162760085) {
							return;
						}
						GameState.username = "";
						client.onUsernameChanged(-1);
						SettingsCodec.cache.setRememberedUsername(null, (short) -10578);
						TextLayout.resetLoginFocus(1112737604);
					}
				}
				// Keys are handled after all mouse checks, one event per pass, until the queue is
				// empty.
				while (keyEvents.next(-560084710)) {
					if (n == 1162760085) {
						return;
					}
					// Key 13 does what the cancel button does and moves to the next event.
					if (13 == keyEvents.keyCode * 442301753) {
						if (n == 1162760085) {
							return;
						}
						ClientScriptState.setLoginIndex(0, -2079868844);
						GameState.username = "";
						client.onUsernameChanged(-1);
						GameState.password = "";
						QueueDrainTask.authenticatorCode = 0;
						GameState.otp = "";
						GameState.rememberDevice = true;
						continue;
					}
					// Username branch: the key char is first passed to pasteIntoUsername, then
					// deletion, focus and typing are applied.
					if (0 == 1014236973 * GameState.focusedField) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						BitReader.pasteIntoUsername(keyEvents.keyChar, 1862862390);
						// Key 85 removes the last username character when there is one; an empty
						// name is left as it is.
						if (85 == keyEvents.keyCode * 442301753) {
							if (n == 1162760085) {
								return;
							}
							if (GameState.username.length() > 0) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								GameState.username = GameState.username.substring(0, GameState.username.length() - 1);
								client.onUsernameChanged(-1);
							}
						}
						// Keys 84 and 80 move focus to the password; the append check below still
						// runs for that same event.
						if (84 != 442301753 * keyEvents.keyCode) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (80 == keyEvents.keyCode * 442301753) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								GameState.focusedField = 1689313445;
							}
						} else {
							GameState.focusedField = 1689313445;
						}
						char typed = keyEvents.keyChar;
						// A character is added only if validCharacters contains it and the name is
						// shorter than 320 characters.
						if ((GameState.validCharacters.indexOf(typed) != -1 ? 1 : 0) != 0 && GameState.username.length() < 320) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							GameState.username = GameState.username + keyEvents.keyChar;
							client.onUsernameChanged(-1);
						}
						continue;
					}
					// Password branch: deletion, focus change or submit, then paste, then plain
					// typing.
					if (GameState.focusedField * 1014236973 == 1) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						// Key 85 with a non-empty password removes one character and skips to the
						// paste check; keys 84 and 80 move focus back to the username.
						passwordKeys: {
							if (442301753 * keyEvents.keyCode == 85) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								if (GameState.password.length() > 0) {
									if (n == 1162760085) {
										throw new IllegalStateException();
									}
									GameState.password = GameState.password.substring(0, GameState.password.length() - 1);
									break passwordKeys;
								}
							}
							if (84 != 442301753 * keyEvents.keyCode) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								if (keyEvents.keyCode * 442301753 != 80) {
									break passwordKeys;
								}
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
							}
							GameState.focusedField = 0;
							// Key 84 also submits, running the same checks and login calls as the
							// login button; each outcome returns.
							if (84 == 442301753 * keyEvents.keyCode) {
								GameState.username = GameState.username.trim();
								client.onUsernameChanged(-1);
								if (GameState.username.length() == 0) {
									Actor2.showDialog(ChatPrefixes.emptyUsername1, ChatPrefixes.emptyUsername2, ChatPrefixes.emptyUsername3, (short) -14683);
									return;
								}
								if (GameState.password.length() == 0) {
									if (n == 1162760085) {
										return;
									}
									Actor2.showDialog(ChatPrefixes.emptyPassword1, ChatPrefixes.emptyPassword2, ChatPrefixes.emptyPassword3, (short) -32042);
									return;
								}
								Actor2.showDialog(ChatPrefixes.loggingIn1, ChatPrefixes.loggingIn2, ChatPrefixes.loggingIn3, (short) 2149);
								ChatManager.prepareLogin(false, (byte) 8);
								ChatManager.setState(20, (byte) -81);
								return;
							}
						}
						// Paste into the password field while a modifier key is held
						pasteCheck: {
							// Key 82 or key 87 must be held and the event must be key code 67 for
							// a paste; otherwise control falls to plain typing.
							if (!keyEvents.isKeyHeld(82, 1392271778)) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								if (!keyEvents.isKeyHeld(87, 1392271778)) {
									break pasteCheck;
								}
								if (n == 1162760085) {
									return;
								}
							}
							if (442301753 * keyEvents.keyCode == 67) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								// The system clipboard is read with ClientHolder.client as the
								// requesting object.
								Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard()
										.getContents(ClientHolder.client);
								// The password is capped at 20 characters, so with 15 already
								// typed at most 5 pasted characters are taken.
								int remaining = 20 - GameState.password.length();
								if (remaining > 0) {
									if (n == 1162760085) {
										return;
									}
									try {
										String pasted = (String) contents.getTransferData(DataFlavor.stringFlavor);
										// Only the first count characters of the clipboard are
										// checked and used; the rest are ignored.
										int count = Math.min(remaining, pasted.length());
										int index = 0;
										while (index < count) {
											if (n == 1162760085) {
												return;
											}
											char c = pasted.charAt(index);
											// Characters 32 to 126, 128 to 159 and 161 to 255 are
											// printable; '\0' is not; any other character counts
											// only if it appears in CP1252_SPECIALS.
											int printable;
											charCheck: {
												if (c >= ' ') {
													if (n == 1162760085) {
														throw new IllegalStateException();
													}
													if (c < '\u007f') {
														printable = 1;
														break charCheck;
													}
													if (n == 1162760085) {
														return;
													}
												}
												if (c > '\u007f') {
													if (n == 1162760085) {
														throw new IllegalStateException();
													}
													if (c < '\u00a0') {
														printable = 1;
														break charCheck;
													}
												}
												if (c > '\u00a0') {
													if (n == 1162760085) {
														throw new IllegalStateException();
													}
													if (c <= '\u00ff') {
														if (n == 1162760085) {
															throw new IllegalStateException();
														}
														printable = 1;
														break charCheck;
													}
												}
												if (c != '\0') {
													if (n == 1162760085) {
														throw new IllegalStateException();
													}
													char[] extraChars = Cp1252Codec.CP1252_SPECIALS;
													for (int k = 0; k < extraChars.length; k++) {
														if (n == 1162760085) {
															throw new IllegalStateException();
														}
														if (extraChars[k] == c) {
															printable = 1;
															break charCheck;
														}
													}
													printable = 0;
												} else {
													printable = 0;
												}
											}
											// Each character must be both printable and in
											// validCharacters; the index advances only when both
											// hold.
											if (printable != 0) {
												if (n == 1162760085) {
													return;
												}
												char pastedChar = pasted.charAt(index);
												int valid;
												if (GameState.validCharacters.indexOf(pastedChar) != -1) {
													if (n == 1162760085) {
														throw new IllegalStateException();
													}
													valid = 1;
												} else {
													valid = 0;
												}
												int allowed = valid;
												if (allowed != 0) {
													index++;
													continue;
												}
											}
											// The first character that fails either test moves to
											// page 3 and returns, so none of the pasted text is
											// kept.
											ClientScriptState.setLoginIndex(3, -2079868844);
											return;
										}
										// The whole checked prefix is appended in one step only
										// after every character passed.
										GameState.password = GameState.password + pasted.substring(0, count);
									} catch (UnsupportedFlavorException | IOException e) {}
								}
								// After a paste attempt the loop moves on, so the key 67 event is
								// not typed as a character.
								continue;
							}
						}
						// Plain typing requires a printable char, membership in validCharacters
						// and a password under 20 characters.
						if (ClientScript.isPrintableChar(keyEvents.keyChar, -1835095730)) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							char typed = keyEvents.keyChar;
							int valid;
							if (GameState.validCharacters.indexOf(typed) != -1) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								valid = 1;
							} else {
								valid = 0;
							}
							int allowed = valid;
							if (allowed != 0) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								if (GameState.password.length() < 20) {
									if (n == 1162760085) {
										throw new IllegalStateException();
									}
									GameState.password = GameState.password + keyEvents.keyChar;
								}
							}
						}
					}
				}
			} else if (3 == GameState.loginIndex * 2054440631) {
				// Page 3: a text link plus two stacked buttons.
				if (n == 1162760085) {
					return;
				}
				int linkX = GameState.loginScreenStartX * 961751643 + 180;
				// The link covers the part of linkText starting at index 25 and ending 9
				// characters before its end, laid out at start+180 and y 241.
				Bounds linkBounds = linkFont.getSubstringBounds(25, ChatPrefixes.linkText.length() - 34, ChatPrefixes.linkText, linkX, 241);
				if (button == 1) {
					if (n == 1162760085) {
						return;
					}
					if (linkBounds.contains(x, y)) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						ChatFilter.openUrl(ChatPrefixes.linkUrl, true, false, (byte) -50);
					}
				}
				int buttonX = 180 + GameState.loginScreenStartX * 961751643;
				int buttonY = 276;
				if (1 == button && x >= buttonX - 75) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x <= buttonX + 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (y >= buttonY - 20 && y <= 20 + buttonY) {
							// The top button, y 256 to 296, calls refreshLogin(false) and
							// continues with the remaining checks.
							LoginHelper.refreshLogin(false, (byte) -92);
						}
					}
				}
				int secondButtonX = GameState.loginScreenStartX * 961751643 + 180;
				int secondButtonY = 326;
				if (1 == button) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x >= secondButtonX - 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x <= 75 + secondButtonX) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (y >= secondButtonY - 20 && y <= 20 + secondButtonY) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								// The lower button, y 306 to 346, shows the recovery prompt, moves
								// to page 5 and returns.
								Actor2.showDialog(ChatPrefixes.recoveryPrompt1, ChatPrefixes.recoveryPrompt2, ChatPrefixes.recoveryPrompt3, (short) -24032);
								ClientScriptState.setLoginIndex(5, -2079868844);
								return;
							}
						}
					}
				}
			} else if (GameState.loginIndex * 2054440631 == 4) {
				// Page 4: one-time code entry with submit, cancel, a remember toggle and a link.
				int leftButtonX = GameState.loginScreenStartX * 961751643 + 180 - 80;
				int buttonY = 321;
				if (button == 1) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x >= leftButtonX - 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x <= 75 + leftButtonX) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (y >= buttonY - 20) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								if (y <= buttonY + 20) {
									if (n == 1162760085) {
										throw new IllegalStateException();
									}
									GameState.otp.trim();
									// The code must be exactly 6 characters; any other length
									// shows the invalid-code dialog and returns.
									if (GameState.otp.length() != 6) {
										Actor2.showDialog(ChatPrefixes.invalidCode1, ChatPrefixes.invalidCode2, ChatPrefixes.invalidCode3, (short) -4545);
										return;
									}
									// If the six characters do not form an int, Integer.parseInt
									// throws NumberFormatException, which the outer catch wraps.
									QueueDrainTask.authenticatorCode = Integer.parseInt(GameState.otp) * 1534678285;
									GameState.otp = "";
									// The code field is cleared before the login with the code
									// flag set to true starts, and state 20 follows.
									ChatManager.prepareLogin(true, (byte) 8);
									Actor2.showDialog(ChatPrefixes.loggingIn1, ChatPrefixes.loggingIn2, ChatPrefixes.loggingIn3, (short) -15359);
									ChatManager.setState(20, (byte) -12);
									return;
								}
							}
						}
					}
				}
				// The remember-device toggle covers x from start+171 to start+310 and y 263 to
				// 296.
				if (1 == button && x >= 180 + GameState.loginScreenStartX * 961751643 - 9) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x <= 130 + (180 + 961751643 * GameState.loginScreenStartX) && y >= 263) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (y <= 296) {
							if (n == 1162760085) {
								return;
							}
							boolean remember;
							if (!GameState.rememberDevice) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								remember = true;
							} else {
								remember = false;
							}
							GameState.rememberDevice = remember;
						}
					}
				}
				if (1 == button) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					// A narrow link 68 wide around start+180 at y 351 to 363 opens the
					// authenticator removal page.
					if (x >= GameState.loginScreenStartX * 961751643 + 180 - 34 && x <= 961751643 * GameState.loginScreenStartX + 180 + 34) {
						if (n == 1162760085) {
							return;
						}
						if (y >= 351) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (y <= 363) {
								ChatFilter.openUrl(WebUrls.getBaseUrl("secure", true, (byte) -20) + "m=totp-authenticator/disableTOTPRequest",
										true, false, (byte) -37);
							}
						}
					}
				}
				// The cancel button clears the fields and code and returns to page 0, but leaves
				// rememberDevice as it was.
				int rightButtonX = 961751643 * GameState.loginScreenStartX + 180 + 80;
				if (1 == button) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x >= rightButtonX - 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x <= rightButtonX + 75) {
							if (n == 1162760085) {
								return;
							}
							if (y >= buttonY - 20) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								if (y <= buttonY + 20) {
									if (n == 1162760085) {
										throw new IllegalStateException();
									}
									ClientScriptState.setLoginIndex(0, -2079868844);
									GameState.username = "";
									client.onUsernameChanged(-1);
									GameState.password = "";
									QueueDrainTask.authenticatorCode = 0;
									GameState.otp = "";
								}
							}
						}
					}
				}
				while (keyEvents.next(-560084710)) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					// A key counts as a code character when keyChar matches any character of
					// otpCharacters.
					int allowed = 0;
					int k = 0;
					while (k < GameState.otpCharacters.length()) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (keyEvents.keyChar != GameState.otpCharacters.charAt(k)) {
							k++;
							continue;
						}
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						allowed = 1;
						break;
					}
					// Key 13 cancels like the button; the event loop then continues on page 0
					// data.
					if (keyEvents.keyCode * 442301753 == 13) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						ClientScriptState.setLoginIndex(0, -2079868844);
						GameState.username = "";
						client.onUsernameChanged(-1);
						GameState.password = "";
						QueueDrainTask.authenticatorCode = 0;
						GameState.otp = "";
					} else {
						if (85 == keyEvents.keyCode * 442301753) {
							if (n == 1162760085) {
								return;
							}
							if (GameState.otp.length() > 0) {
								if (n == 1162760085) {
									return;
								}
								GameState.otp = GameState.otp.substring(0, GameState.otp.length() - 1);
							}
						}
						// Key 84 submits with the same length check and calls as the submit
						// button.
						if (442301753 * keyEvents.keyCode == 84) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							GameState.otp.trim();
							if (GameState.otp.length() != 6) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								Actor2.showDialog(ChatPrefixes.invalidCode1, ChatPrefixes.invalidCode2, ChatPrefixes.invalidCode3, (short) -28403);
								return;
							}
							QueueDrainTask.authenticatorCode = Integer.parseInt(GameState.otp) * 1534678285;
							GameState.otp = "";
							ChatManager.prepareLogin(true, (byte) 8);
							Actor2.showDialog(ChatPrefixes.loggingIn1, ChatPrefixes.loggingIn2, ChatPrefixes.loggingIn3, (short) 4068);
							ChatManager.setState(20, (byte) -113);
							return;
						}
						// Allowed characters are appended while the code is shorter than 6, so a
						// seventh digit is dropped.
						if (allowed != 0) {
							if (n == 1162760085) {
								return;
							}
							if (GameState.otp.length() < 6) {
								if (n == 1162760085) {
									return;
								}
								GameState.otp = GameState.otp + keyEvents.keyChar;
							}
						}
					}
				}
			} else if (5 == GameState.loginIndex * 2054440631) {
				// Page 5: recovery entry, with submit on the left, back on the right and a help
				// link.
				if (n == 1162760085) {
					return;
				}
				int leftButtonX = 180 + GameState.loginScreenStartX * 961751643 - 80;
				int buttonY = 321;
				if (button == 1) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x >= leftButtonX - 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x <= leftButtonX + 75) {
							if (n == 1162760085) {
								return;
							}
							if (y >= buttonY - 20) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								if (y <= buttonY + 20) {
									if (n == 1162760085) {
										throw new IllegalStateException();
									}
									// The submit button hands the entered username to
									// ArchiveProvider.submitRecovery and returns.
									ArchiveProvider.submitRecovery(1526297994);
									return;
								}
							}
						}
					}
				}
				int rightButtonX = GameState.loginScreenStartX * 961751643 + 180 + 80;
				if (button == 1) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x >= rightButtonX - 75 && x <= 75 + rightButtonX) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (y >= buttonY - 20) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (y <= 20 + buttonY) {
								// The right button goes on through updateLoginName(true) without
								// returning.
								PlayerComposition.updateLoginName(true, (byte) -91);
							}
						}
					}
				}
				int linkY = 361;
				// Same link geometry as on page 2: half its width on either side of its x (the centre), and y
				// 346 to 360.
				if (null != QueueDrainTask.recoveryLinkBounds) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					// Integer division of the link width gives the half-width used on both sides
					// of its centre.
					int halfWidth = QueueDrainTask.recoveryLinkBounds.width * 1200419969 / 2;
					if (1 == button && x >= QueueDrainTask.recoveryLinkBounds.x * -1566186089 - halfWidth) {
						if (n == 1162760085) {
							return;
						}
						if (x <= halfWidth + -1566186089 * QueueDrainTask.recoveryLinkBounds.x && y >= linkY - 15 && y < linkY) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							// The link opens a help page; handling of the keys below continues.
							ChatFilter.openUrl(WebUrls.getBaseUrl("secure", true, (byte) -113) + "m=weblogin/g=oldscape/cant_log_in", true, false,
									(byte) -30);
						}
					}
				}
				// Keys here edit the username: validCharacters decides what may be typed and the
				// 320-character cap applies.
				while (keyEvents.next(-560084710)) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					int allowed = 0;
					int k = 0;
					while (k < GameState.validCharacters.length()) {
						if (n == 1162760085) {
							return;
						}
						if (keyEvents.keyChar != GameState.validCharacters.charAt(k)) {
							k++;
							continue;
						}
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						allowed = 1;
						break;
					}
					// Key 13 calls updateLoginName(true) and the loop keeps draining.
					if (13 == keyEvents.keyCode * 442301753) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						PlayerComposition.updateLoginName(true, (byte) -57);
					} else {
						if (442301753 * keyEvents.keyCode == 85) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (GameState.username.length() > 0) {
								if (n == 1162760085) {
									return;
								}
								GameState.username = GameState.username.substring(0, GameState.username.length() - 1);
								client.onUsernameChanged(-1);
							}
						}
						if (keyEvents.keyCode * 442301753 == 84) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							ArchiveProvider.submitRecovery(1593483900);
							return;
						}
						// Key 84 submits before this point and returns, so typed characters after
						// it in the queue are not processed.
						if (allowed != 0 && GameState.username.length() < 320) {
							if (n == 1162760085) {
								return;
							}
							GameState.username = GameState.username + keyEvents.keyChar;
							client.onUsernameChanged(-1);
						}
					}
				}
			} else if (GameState.loginIndex * 2054440631 == 6) {
				// Page 6: key 84 or 13, or a click in the button row, calls updateLoginName(true).
				if (n == 1162760085) {
					throw new IllegalStateException();
				}
				// Each matching key event calls updateLoginName(true) again; two such keys in one
				// queue cause two calls.
				while (keyEvents.next(-560084710)) {
					if (n == 1162760085) {
						return;
					}
					if (84 != keyEvents.keyCode * 442301753) {
						if (keyEvents.keyCode * 442301753 != 13) {
							continue;
						}
						if (n == 1162760085) {
							return;
						}
					}
					PlayerComposition.updateLoginName(true, (byte) -93);
				}
				int buttonY = 321;
				if (button == 1) {
					if (n == 1162760085) {
						return;
					}
					// Only the y range 301 to 341 is checked, so a left click anywhere across that
					// band counts.
					if (y >= buttonY - 20) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (y <= buttonY + 20) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							PlayerComposition.updateLoginName(true, (byte) -94);
						}
					}
				}
			} else if (7 == 2054440631 * GameState.loginIndex) {
				// Page 7: date of birth entry when enabled, otherwise a two-button fallback.
				if (n == 1162760085) {
					throw new IllegalStateException();
				}
				// Entry runs only with Message.dobEntryEnabled true and client.dobEntryDisabled
				// false; in that case the method returns before the fallback buttons.
				if (Message.dobEntryEnabled) {
					if (n == 1162760085) {
						return;
					}
					if (!client.dobEntryDisabled) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						// Date of birth entry fields
						int fieldsX = 843151793 * ClientScript.loginBoxCentreX - 150;
						// The field strip is 305 wide from centre-150: with centre 382 a click on
						// x 232 to 537 and y 231 to 271 selects a field through
						// TimeParser.dateFieldAt.
						int fieldsRight = 40 + (25 + (240 + fieldsX));
						int fieldsY = 231;
						int fieldsBottom = 40 + fieldsY;
						if (button == 1) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (x >= fieldsX) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								if (x <= fieldsRight) {
									if (n == 1162760085) {
										throw new IllegalStateException();
									}
									if (y >= fieldsY) {
										if (n == 1162760085) {
											throw new IllegalStateException();
										}
										if (y <= fieldsBottom) {
											if (n == 1162760085) {
												throw new IllegalStateException();
											}
											GameState.dateFieldIndex = TimeParser.dateFieldAt(fieldsX, x, 42723484) * 1376502381;
										}
									}
								}
							}
						}
						int leftButtonX = 961751643 * GameState.loginScreenStartX + 180 - 80;
						int buttonY = 321;
						if (1 == button) {
							if (n == 1162760085) {
								return;
							}
							if (x >= leftButtonX - 75) {
								if (n == 1162760085) {
									return;
								}
								if (x <= leftButtonX + 75) {
									if (n == 1162760085) {
										throw new IllegalStateException();
									}
									if (y >= buttonY - 20 && y <= 20 + buttonY) {
										// dateAccepted is set on every path through the parseDate
										// block, including the ParseException path.
										int dateAccepted;
										parseDate: {
											Date date;
											try {
												// A ParseException keeps page 7 and shows the format
												// dialog; a null result is refused without a dialog.
												date = DateParser.parseDateFields(-1561438911);
											} catch (ParseException e) {
												ClientScriptState.setLoginIndex(7, -2079868844);
												Actor2.showDialog("Date not valid.", "Please ensure date follows the format",
														"DD/MM/YYYY and is after 01/01/1900", (short) -31266);
												dateAccepted = 0;
												break parseDate;
											}
											if (date == null) {
												dateAccepted = 0;
											} else {
												// The cutoff is midnight at the start of the day
												// after today's date thirteen years back, using the
												// YEAR, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE, SECOND
												// and MILLISECOND fields.
												Calendar instance = Calendar.getInstance();
												instance.set(1, instance.get(1) - 13);
												instance.set(5, instance.get(5) + 1);
												instance.set(11, 0);
												instance.set(12, 0);
												instance.set(13, 0);
												instance.set(14, 0);
												// before is true only when the entered date is
												// strictly earlier than that cutoff.
												boolean before = date.before(instance.getTime());
												// Dates failing isAfter1900 show the format dialog
												// and are refused, whatever before says.
												if (!PolynomialSolver.isAfter1900(date, -2100779061)) {
													if (n == 1162760085) {
														throw new IllegalStateException();
													}
													ClientScriptState.setLoginIndex(7, -2079868844);
													Actor2.showDialog("Date not valid.", "Please ensure date follows the format",
															"DD/MM/YYYY and is after 01/01/1900", (short) -14405);
													dateAccepted = 0;
												} else {
													if (!before) {
														if (n == 1162760085) {
															return;
														}
														// A date on or after the cutoff stores a fixed value
														// rather than one derived from the date.
														ArchiveProvider.dateOfBirth = 2028509389;
													} else {
														// Earlier dates store the day count since the epoch
														// minus 11745; a time of 12000 whole days gives 255
														// before the stored scaling.
														ArchiveProvider.dateOfBirth = (int) (date.getTime() / 86400000L - 11745L) * 546793267;
													}
													dateAccepted = 1;
												}
											}
										}
										// An accepted date sets state 50 and ends the call.
										if (dateAccepted != 0) {
											if (n == 1162760085) {
												throw new IllegalStateException();
											}
											ChatManager.setState(50, (byte) -50);
											return;
										}
									}
								}
							}
						}
						int rightButtonX = 961751643 * GameState.loginScreenStartX + 180 + 80;
						if (1 == button) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (x >= rightButtonX - 75 && x <= rightButtonX + 75) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								if (y >= buttonY - 20) {
									if (n == 1162760085) {
										return;
									}
									if (y <= 20 + buttonY) {
										if (n == 1162760085) {
											throw new IllegalStateException();
										}
										// The right button resets all eight single-character
										// fields to null before moving on.
										GameState.dateFields = new String[8];
										PlayerComposition.updateLoginName(true, (byte) -85);
									}
								}
							}
						}
						// Keys edit the fields one digit at a time, with dateFieldIndex kept
						// between 0 and 7.
						while (keyEvents.next(-560084710)) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							// Key 101 clears the current field without moving.
							if (keyEvents.keyCode * 442301753 == 101) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								GameState.dateFields[GameState.dateFieldIndex * -1146710171] = null;
							}
							// Key 85 on an empty field first steps back one place, not below 0,
							// then clears the field it lands on.
							if (442301753 * keyEvents.keyCode == 85) {
								if (n == 1162760085) {
									return;
								}
								if (null == GameState.dateFields[GameState.dateFieldIndex * -1146710171]) {
									if (n == 1162760085) {
										throw new IllegalStateException();
									}
									if (GameState.dateFieldIndex * -1146710171 > 0) {
										GameState.dateFieldIndex -= 1376502381;
									}
								}
								GameState.dateFields[GameState.dateFieldIndex * -1146710171] = null;
							}
							// A digit fills the current field and advances, stopping at the last
							// field so an eighth digit overwrites index 7.
							if (keyEvents.keyChar >= '0' && keyEvents.keyChar <= '9') {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								GameState.dateFields[-1146710171 * GameState.dateFieldIndex] = "" + keyEvents.keyChar;
								if (GameState.dateFieldIndex * -1146710171 < 7) {
									GameState.dateFieldIndex += 1376502381;
								}
							}
							// Key 84 runs the same parse and age checks as the left button, then
							// returns whether or not the date was accepted.
							if (keyEvents.keyCode * 442301753 == 84) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								int dateAccepted;
								parseDate: {
									Date date;
									try {
										date = DateParser.parseDateFields(597347787);
									} catch (ParseException e) {
										ClientScriptState.setLoginIndex(7, -2079868844);
										Actor2.showDialog("Date not valid.", "Please ensure date follows the format",
												"DD/MM/YYYY and is after 01/01/1900", (short) -30586);
										dateAccepted = 0;
										break parseDate;
									}
									if (date == null) {
										if (n == 1162760085) {
											throw new IllegalStateException();
										}
										dateAccepted = 0;
									} else {
										Calendar instance = Calendar.getInstance();
										instance.set(1, instance.get(1) - 13);
										instance.set(5, instance.get(5) + 1);
										instance.set(11, 0);
										instance.set(12, 0);
										instance.set(13, 0);
										instance.set(14, 0);
										boolean before = date.before(instance.getTime());
										if (!PolynomialSolver.isAfter1900(date, -1681108393)) {
											if (n == 1162760085) {
												throw new IllegalStateException();
											}
											ClientScriptState.setLoginIndex(7, -2079868844);
											Actor2.showDialog("Date not valid.", "Please ensure date follows the format",
													"DD/MM/YYYY and is after 01/01/1900", (short) -20020);
											dateAccepted = 0;
										} else {
											if (!before) {
												if (n == 1162760085) {
													return;
												}
												ArchiveProvider.dateOfBirth = 2028509389;
											} else {
												ArchiveProvider.dateOfBirth = (int) (date.getTime() / 86400000L - 11745L) * 546793267;
											}
											dateAccepted = 1;
										}
									}
								}
								if (dateAccepted != 0) {
									if (n == 1162760085) {
										return;
									}
									ChatManager.setState(50, (byte) -69);
								}
								return;
							}
						}
						// Returning here keeps the fallback buttons below from reacting while
						// entry is active.
						return;
					}
				}
				// Fallback when entry is off: the left button opens the web page for setting the
				// date and moves to page 6.
				int leftButtonX = 180 + GameState.loginScreenStartX * 961751643 - 80;
				int buttonY = 321;
				if (1 == button) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x >= leftButtonX - 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x <= 75 + leftButtonX) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (y >= buttonY - 20 && y <= buttonY + 20) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								ChatFilter.openUrl(WebUrls.getBaseUrl("secure", true, (byte) -75) + "m=dob/set_dob.ws", true, false, (byte) -11);
								Actor2.showDialog(ChatPrefixes.webPageOpened1, ChatPrefixes.webPageOpened2, ChatPrefixes.webPageOpened3, (short) -7299);
								ClientScriptState.setLoginIndex(6, -2079868844);
								return;
							}
						}
					}
				}
				int rightButtonX = 80 + (180 + 961751643 * GameState.loginScreenStartX);
				if (1 == button) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x >= rightButtonX - 75) {
						if (n == 1162760085) {
							return;
						}
						if (x <= 75 + rightButtonX && y >= buttonY - 20) {
							if (n == 1162760085) {
								return;
							}
							if (y <= 20 + buttonY) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								// The right button continues through updateLoginName(true).
								PlayerComposition.updateLoginName(true, (byte) -43);
							}
						}
					}
				}
			} else if (2054440631 * GameState.loginIndex == 8) {
				// Page 8: the left button opens the privacy page and moves to page 6; the right
				// one goes on through updateLoginName(true).
				if (n == 1162760085) {
					throw new IllegalStateException();
				}
				int leftButtonX = 961751643 * GameState.loginScreenStartX + 180 - 80;
				int buttonY = 321;
				if (1 == button && x >= leftButtonX - 75) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x <= leftButtonX + 75) {
						if (n == 1162760085) {
							return;
						}
						if (y >= buttonY - 20) {
							if (n == 1162760085) {
								return;
							}
							if (y <= buttonY + 20) {
								ChatFilter.openUrl("https://www.studio.example/terms/privacy", true, false, (byte) -76);
								Actor2.showDialog(ChatPrefixes.webPageOpened1, ChatPrefixes.webPageOpened2, ChatPrefixes.webPageOpened3, (short) -30933);
								ClientScriptState.setLoginIndex(6, -2079868844);
								return;
							}
						}
					}
				}
				int rightButtonX = 80 + (GameState.loginScreenStartX * 961751643 + 180);
				if (1 == button) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x >= rightButtonX - 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x <= 75 + rightButtonX) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (y >= buttonY - 20 && y <= buttonY + 20) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								PlayerComposition.updateLoginName(true, (byte) -76);
							}
						}
					}
				}
			} else if (9 == 2054440631 * GameState.loginIndex) {
				// Page 9: one button that calls refreshLogin(false).
				if (n == 1162760085) {
					throw new IllegalStateException();
				}
				int buttonX = 180 + GameState.loginScreenStartX * 961751643;
				int buttonY = 311;
				// keyEvents.keyCode is read as it stands without calling next; key 84 or 13 skips
				// the click test and goes straight to the refresh.
				if (84 != keyEvents.keyCode * 442301753) {
					if (n == 1162760085) {
						return;
					}
					if (442301753 * keyEvents.keyCode != 13) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (1 != button) {
							return;
						}
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x < buttonX - 75) {
							return;
						}
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x > buttonX + 75) {
							return;
						}
						if (n == 1162760085) {
							return;
						}
						if (y < buttonY - 20) {
							return;
						}
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (y > buttonY + 20) {
							return;
						}
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
					}
				}
				// Reached by either key or a left click inside the 150 by 41 button at y 311.
				LoginHelper.refreshLogin(false, (byte) -63);
			} else if (10 == 2054440631 * GameState.loginIndex) {
				// Page 10: a 218 by 68 button whose top edge is at y 209.
				int buttonX = 180 + 961751643 * GameState.loginScreenStartX;
				int buttonY = 209;
				// Key 84 bypasses the click test; otherwise a left click must land inside x
				// start+71 to start+289 and y 209 to 277.
				if (84 != keyEvents.keyCode * 442301753) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (button != 1) {
						return;
					}
					if (n == 1162760085) {
						return;
					}
					if (x < buttonX - 109) {
						return;
					}
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x > 109 + buttonX) {
						return;
					}
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (y < buttonY) {
						return;
					}
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (y > buttonY + 68) {
						return;
					}
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
				}
				Actor2.showDialog(ChatPrefixes.loggingIn1, ChatPrefixes.loggingIn2, ChatPrefixes.loggingIn3, (short) -28873);
				// The login restarts in the default mode with the logging-in dialog and state 20.
				client.loginMode = LoginModes.defaultMode;
				ChatManager.prepareLogin(false, (byte) 8);
				ChatManager.setState(20, (byte) -13);
			} else if (2054440631 * GameState.loginIndex == 12) {
				// Page 12: terms text with three links, then accept and decline buttons.
				if (n == 1162760085) {
					return;
				}
				// Links inside the terms text
				int textX = 843151793 * ClientScript.loginBoxCentreX;
				int textY = 233;
				// Link areas are substrings of the terms lines: line one holds the first link at 0
				// to 29, the second at 32 to 63 and part of the third at 70 to 103.
				Bounds termsBounds = termsFont.getSubstringBounds(0, 30, ChatPrefixes.termsLine1, textX, textY);
				Bounds privacyBounds = termsFont.getSubstringBounds(32, 32, ChatPrefixes.termsLine1, textX, textY);
				Bounds eulaBounds = termsFont.getSubstringBounds(70, 34, ChatPrefixes.termsLine1, textX, textY);
				textY += 17;
				// The third link wraps onto line two, 17 pixels lower, so a click on either part
				// opens the same page.
				Bounds eulaContinuedBounds = termsFont.getSubstringBounds(0, 34, ChatPrefixes.termsLine2, textX, textY);
				if (button == 1) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					// The tests run in order and the first match wins, so at most one page opens
					// per click.
					if (termsBounds.contains(x, y)) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						ChatFilter.openUrl("https://www.studio.example/terms", true, false, (byte) -80);
					} else if (privacyBounds.contains(x, y)) {
						if (n == 1162760085) {
							return;
						}
						ChatFilter.openUrl("https://www.studio.example/terms/privacy", true, false, (byte) -110);
					} else if (!eulaBounds.contains(x, y)) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (eulaContinuedBounds.contains(x, y)) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							ChatFilter.openUrl("https://www.studio.example/en-GB/legal/eula", true, false, (byte) -93);
						}
					} else {
						ChatFilter.openUrl("https://www.studio.example/en-GB/legal/eula", true, false, (byte) -93);
					}
				}
				int acceptButtonX = 843151793 * ClientScript.loginBoxCentreX - 80;
				int buttonY = 311;
				if (1 == button) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x >= acceptButtonX - 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x <= 75 + acceptButtonX) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (y >= buttonY - 20) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								if (y <= 20 + buttonY) {
									if (n == 1162760085) {
										throw new IllegalStateException();
									}
									// Accepting stores the current terms version before
									// refreshLogin(true), so the stored value is set when the
									// refresh runs.
									SettingsCodec.cache.setAcceptedTermsVersion(1615345771 * client.termsVersion, 2070702766);
									LoginHelper.refreshLogin(true, (byte) -7);
								}
							}
						}
					}
				}
				int declineButtonX = 843151793 * ClientScript.loginBoxCentreX + 80;
				if (1 == button) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x >= declineButtonX - 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x <= declineButtonX + 75) {
							if (n == 1162760085) {
								return;
							}
							if (y >= buttonY - 20) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								if (y <= buttonY + 20) {
									if (n == 1162760085) {
										throw new IllegalStateException();
									}
									// Decline assigns loginIndex directly and reports it through
									// client.loginIndex, instead of calling
									// ClientScriptState.setLoginIndex.
									GameState.loginIndex = 711396187;
									client.loginIndex(-1);
								}
							}
						}
					}
				}
			} else if (2054440631 * GameState.loginIndex == 13) {
				// Page 13: a single button centred on the login box at y 321 calls
				// refreshLogin(true).
				if (n == 1162760085) {
					throw new IllegalStateException();
				}
				int buttonX = 843151793 * ClientScript.loginBoxCentreX;
				int buttonY = 321;
				if (1 == button) {
					if (n == 1162760085) {
						return;
					}
					if (x >= buttonX - 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x <= buttonX + 75) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (y >= buttonY - 20) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								if (y <= buttonY + 20) {
									LoginHelper.refreshLogin(true, (byte) -86);
								}
							}
						}
					}
				}
			} else if (2054440631 * GameState.loginIndex == 14) {
				// Page 14: messageType picks the page the top button opens.
				if (n == 1162760085) {
					throw new IllegalStateException();
				}
				String url = "";
				switch (GameState.messageType * 469326293) {
					case 0:
						url = "https://secure.game.example/m=offence-appeal/account-history";
						break;
					case 1:
						url = "https://secure.game.example/m=accountappeal/passwordrecovery";
						break;
					case 2:
						url = "https://support.game.example/hc/en-gb/articles/207256855-Settle-an-Unpaid-Balance";
						break;
					// Any other message type calls updateLoginName(false) at once and leaves url
					// empty for the button below.
					default:
						PlayerComposition.updateLoginName(false, (byte) -21);
						break;
				}
				int buttonX = 180 + 961751643 * GameState.loginScreenStartX;
				int buttonY = 276;
				if (button == 1) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x >= buttonX - 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x <= buttonX + 75) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (y >= buttonY - 20) {
								if (n == 1162760085) {
									return;
								}
								if (y <= buttonY + 20) {
									if (n == 1162760085) {
										throw new IllegalStateException();
									}
									// The top button opens the chosen page, shows the web-page
									// dialog, moves to page 6 and returns.
									ChatFilter.openUrl(url, true, false, (byte) -110);
									Actor2.showDialog(ChatPrefixes.webPageOpened1, ChatPrefixes.webPageOpened2, ChatPrefixes.webPageOpened3, (short) -10040);
									ClientScriptState.setLoginIndex(6, -2079868844);
									return;
								}
							}
						}
					}
				}
				int secondButtonX = 180 + GameState.loginScreenStartX * 961751643;
				int secondButtonY = 326;
				if (1 == button) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x >= secondButtonX - 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x <= secondButtonX + 75) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (y >= secondButtonY - 20 && y <= 20 + secondButtonY) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								// The lower button, y 306 to 346, goes on through
								// updateLoginName(false).
								PlayerComposition.updateLoginName(false, (byte) -72);
							}
						}
					}
				}
			} else if (24 == GameState.loginIndex * 2054440631) {
				// Page 24: a single button at y 301 that calls refreshLogin(false).
				if (n == 1162760085) {
					throw new IllegalStateException();
				}
				int buttonX = 961751643 * GameState.loginScreenStartX + 180;
				int buttonY = 301;
				if (1 == button) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x >= buttonX - 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x <= buttonX + 75) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (y >= buttonY - 20) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								if (y <= 20 + buttonY) {
									if (n == 1162760085) {
										throw new IllegalStateException();
									}
									LoginHelper.refreshLogin(false, (byte) -53);
								}
							}
						}
					}
				}
			} else if (GameState.loginIndex * 2054440631 == 32) {
				// Page 32: the same pair of buttons as the page 7 fallback, opening the date page
				// or moving on through updateLoginName(true).
				if (n == 1162760085) {
					throw new IllegalStateException();
				}
				int leftButtonX = 180 + GameState.loginScreenStartX * 961751643 - 80;
				int buttonY = 321;
				if (button == 1 && x >= leftButtonX - 75) {
					if (n == 1162760085) {
						return;
					}
					if (x <= 75 + leftButtonX) {
						if (n == 1162760085) {
							return;
						}
						if (y >= buttonY - 20) {
							if (n == 1162760085) {
								return;
							}
							if (y <= 20 + buttonY) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								ChatFilter.openUrl(WebUrls.getBaseUrl("secure", true, (byte) -92) + "m=dob/set_dob.ws", true, false, (byte) -126);
								Actor2.showDialog(ChatPrefixes.webPageOpened1, ChatPrefixes.webPageOpened2, ChatPrefixes.webPageOpened3, (short) -599);
								ClientScriptState.setLoginIndex(6, -2079868844);
								return;
							}
						}
					}
				}
				int rightButtonX = 80 + (961751643 * GameState.loginScreenStartX + 180);
				if (1 == button) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x >= rightButtonX - 75) {
						if (n == 1162760085) {
							return;
						}
						if (x <= 75 + rightButtonX) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (y >= buttonY - 20) {
								if (n == 1162760085) {
									throw new IllegalStateException();
								}
								if (y <= 20 + buttonY) {
									if (n == 1162760085) {
										throw new IllegalStateException();
									}
									PlayerComposition.updateLoginName(true, (byte) -41);
								}
							}
						}
					}
				}
			} else if (33 == GameState.loginIndex * 2054440631) {
				// Page 33: the top button opens linkUrl as on page 3, and the lower one moves on
				// through updateLoginName(true).
				if (n == 1162760085) {
					throw new IllegalStateException();
				}
				int buttonX = GameState.loginScreenStartX * 961751643 + 180;
				int buttonY = 276;
				if (1 == button) {
					if (n == 1162760085) {
						return;
					}
					if (x >= buttonX - 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x <= 75 + buttonX && y >= buttonY - 20 && y <= 20 + buttonY) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							ChatFilter.openUrl(ChatPrefixes.linkUrl, true, false, (byte) -50);
						}
					}
				}
				int secondButtonX = 961751643 * GameState.loginScreenStartX + 180;
				int secondButtonY = 326;
				if (1 == button) {
					if (n == 1162760085) {
						throw new IllegalStateException();
					}
					if (x >= secondButtonX - 75) {
						if (n == 1162760085) {
							throw new IllegalStateException();
						}
						if (x <= 75 + secondButtonX && y >= secondButtonY - 20) {
							if (n == 1162760085) {
								throw new IllegalStateException();
							}
							if (y <= 20 + secondButtonY) {
								PlayerComposition.updateLoginName(true, (byte) -103);
							}
						}
					}
				}
			}
			// Any loginIndex value with no branch above is left unhandled.
			return;
		} catch (RuntimeException e) {
			// Wrapping adds a fixed tag; any exception from client.loginScreenClick at the top is
			// outside this try and is not wrapped.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gk.az(").append(')').toString());
		}
	}

	/**
	 * The constructor throws Error, so the class cannot be instantiated and all its members are
	 * used statically.
	 */
	CacheFileSystem() throws Throwable
	{
		throw new Error();
	}

	/**
	 * Returns the value stored under key, or defaultValue when the table is null or has no node
	 * for the key; on both fallback paths n must be 503830382 or IllegalStateException is thrown.
	 */
	static int getIntParam(NodeHashTable paramTable, int key, int defaultValue, int n)
	{
		try
		{
			if (null == paramTable)
			{
				if (n != 503830382)
					throw new IllegalStateException();

				return defaultValue;
			}

			// The table entry is cast to ParamNode, so a node of another type under that key
			// throws ClassCastException, which the catch wraps.
			ParamNode paramNode = ((ParamNode) (paramTable.get(key)));
			if (null == paramNode)
			{
				if (n != 503830382)
					throw new IllegalStateException();

				return defaultValue;
			}

			// A found node returns its value without checking n. Example: key 5 holding 40 returns
			// 40, and a missing key 6 with defaultValue -1 returns -1.
			return paramNode.value;
		}
		catch (RuntimeException e)
		{
			// Every RuntimeException raised here, including the IllegalStateException from the n
			// checks, leaves through ErrorWrapper.wrap.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gk.ay(").append(')').toString());
		}
	}
}
