package unnamed;

/**
 * One update of a clan's settings (CharNormalizer), as decoded by a ComponentSet: decode reads the
 * update's data from the buffer right after its type, encode applies it to the settings.
 *
 * Each component holds its decode and its encode under a name of its own, beside unguarded copies
 * of them. The guarded decode is one of decode, readChecked, read, readSettingsSafe, readState and
 * readEntry; the guarded encode one of encode, writeChecked, write, applySettingsSafe,
 * writeStateFull, writeEntryFlagged and apply. Here each of these names passes the call on to the
 * next, so a component reached through decode and encode runs the one it has. The copies run
 * decode and encode unless a component has its own.
 */
public abstract class SettingsBase extends HashNode
{
	SettingsBase()
	{
	}

	/**
	 * Mouse input on the scrollbar of a widget whose content (scrollHeight) is taller than the
	 * widget: the bar is 16 wide at x, y and height tall, as TextComponent.drawScrollbar draws it.
	 * While the first button is held on the top arrow the content scrolls 4 up, on the bottom
	 * arrow 4 down, and on the track the thumb's middle follows the mouse. The position stays in
	 * 0..scrollHeight - height; a change redraws the widget.
	 */
	static void handleScrollbar(Widget2 widget, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, int guard)
	{
		try
		{
			if (1755222459 * MouseHandler.currentButton != 1 || mouseX < x || mouseX >= x + 16 || mouseY < y || mouseY >= y + height)
			{
				return;
			}

			int old = widget.scrollY * -1007081007;
			int scroll = old;
			if (mouseY < y + 16)
			{
				scroll -= 4;
			}
			else if (mouseY >= y + height - 16)
			{
				scroll += 4;
			}
			else
			{
				// The same thumb size as drawScrollbar.
				int thumbHeight = Math.max(8, height * (height - 32) / scrollHeight);
				int track = height - 32 - thumbHeight;
				if (track > 0)
				{
					scroll = (mouseY - y - 16 - thumbHeight / 2) * (scrollHeight - height) / track;
				}
			}

			scroll = Math.max(0, Math.min(scroll, scrollHeight - height));
			if (scroll != old)
			{
				widget.scrollY = scroll * -1924149455;
				GameUtil.invalidateWidget(widget, 937591187);
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "sb.hs(" + ')');
		}
	}

	void decode(Buffer buffer, byte guard)
	{
		this.readChecked(buffer, guard);
	}

	void readChecked(Buffer buffer, byte guard)
	{
		this.read(buffer, guard);
	}

	void read(Buffer buffer, byte guard)
	{
		this.readSettingsSafe(buffer, guard);
	}

	void readSettingsSafe(Buffer buffer, byte guard)
	{
		this.readState(buffer, guard);
	}

	void readState(Buffer buffer, byte guard)
	{
		this.readEntry(buffer, guard);
	}

	void readEntry(Buffer buffer, byte guard)
	{
		throw new IllegalStateException();
	}

	void encode(CharNormalizer target, byte guard)
	{
		this.writeChecked(target, guard);
	}

	void writeChecked(CharNormalizer target, byte guard)
	{
		this.write(target, guard);
	}

	void write(CharNormalizer target, byte guard)
	{
		this.applySettingsSafe(target, guard);
	}

	void applySettingsSafe(CharNormalizer target, byte guard)
	{
		this.writeStateFull(target, guard);
	}

	void writeStateFull(CharNormalizer target, byte guard)
	{
		this.writeEntryFlagged(target, guard);
	}

	void writeEntryFlagged(CharNormalizer target, byte guard)
	{
		this.apply(target, guard);
	}

	void apply(CharNormalizer target, byte guard)
	{
		throw new IllegalStateException();
	}

	// ---- unguarded copies of decode ----

	void readHeader(Buffer buffer)
	{
		this.decode(buffer, (byte) 1);
	}

	void readCompact(Buffer buffer)
	{
		this.decode(buffer, (byte) 1);
	}

	void readLegacy(Buffer buffer)
	{
		this.decode(buffer, (byte) 1);
	}

	void readBlock(Buffer buffer)
	{
		this.decode(buffer, (byte) 1);
	}

	void readAlt(Buffer buffer)
	{
		this.decode(buffer, (byte) 1);
	}

	void read(Buffer buffer)
	{
		this.decode(buffer, (byte) 1);
	}

	void load(Buffer buffer)
	{
		this.decode(buffer, (byte) 1);
	}

	void readInternal(Buffer buffer)
	{
		this.decode(buffer, (byte) 1);
	}

	void decodeFields(Buffer buffer)
	{
		this.decode(buffer, (byte) 1);
	}

	void decodeAlt(Buffer buffer)
	{
		this.decode(buffer, (byte) 1);
	}

	void decodeLegacy(Buffer buffer)
	{
		this.decode(buffer, (byte) 1);
	}

	void readSettingsFast(Buffer buffer)
	{
		this.decode(buffer, (byte) 1);
	}

	void readSettingsAlt(Buffer buffer)
	{
		this.decode(buffer, (byte) 1);
	}

	void readSettingsLegacy(Buffer buffer)
	{
		this.decode(buffer, (byte) 1);
	}

	void readStateCompact(Buffer buffer)
	{
		this.decode(buffer, (byte) 1);
	}

	void readStateAlt(Buffer buffer)
	{
		this.decode(buffer, (byte) 1);
	}

	void readStateRaw(Buffer buffer)
	{
		this.decode(buffer, (byte) 1);
	}

	void readEntryBody(Buffer buffer)
	{
		this.decode(buffer, (byte) 1);
	}

	void readEntryAlt(Buffer buffer)
	{
		this.decode(buffer, (byte) 1);
	}

	void readEntryLegacy(Buffer buffer)
	{
		this.decode(buffer, (byte) 1);
	}

	// ---- unguarded copies of encode ----

	void writeDefault(CharNormalizer target)
	{
		this.encode(target, (byte) 1);
	}

	void writeFull(CharNormalizer target)
	{
		this.encode(target, (byte) 1);
	}

	void writeBlock(CharNormalizer target)
	{
		this.encode(target, (byte) 1);
	}

	void writeAlt(CharNormalizer target)
	{
		this.encode(target, (byte) 1);
	}

	void encodeFields(CharNormalizer target)
	{
		this.encode(target, (byte) 1);
	}

	void encodeAlt(CharNormalizer target)
	{
		this.encode(target, (byte) 1);
	}

	void applySettings(CharNormalizer target)
	{
		this.encode(target, (byte) 1);
	}

	void applySettingsAlt(CharNormalizer target)
	{
		this.encode(target, (byte) 1);
	}

	void writeStateTo(CharNormalizer target)
	{
		this.encode(target, (byte) 1);
	}

	void writeStateCompact(CharNormalizer target)
	{
		this.encode(target, (byte) 1);
	}

	void writeEntry(CharNormalizer target)
	{
		this.encode(target, (byte) 1);
	}

	void writeEntryAlt(CharNormalizer target)
	{
		this.encode(target, (byte) 1);
	}

	void applyDirect(CharNormalizer target)
	{
		this.encode(target, (byte) 1);
	}

	void applyCopy(CharNormalizer target)
	{
		this.encode(target, (byte) 1);
	}
}
