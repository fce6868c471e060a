/*
 * Holds an ordered list of setting keys and a map from key to Setting. The constructor reads both
 * from a ConfigNode, and toBundle writes them back in the same shape. The node keys and the
 * toString pieces are built at run time by unmasking long constants in decode. Lombok's @Value
 * makes the fields private and final and adds getters.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;
import lombok.Value;

@Value
public class SettingsMap
{
	List<String> keys = new ArrayList<>();
	Map<String, Setting> valuesByKey = new HashMap<>();

	public SettingsMap()
	{
	}

	public SettingsMap(@NonNull final ConfigNode node)
	{
		// Throws before any field is filled, so a failed construction leaves nothing partly read.
		if (node == null)
		{
			throw new NullPointerException(nullMessage());
		}
		// Each list element is cast to String, so a non-string entry throws ClassCastException.
		// Duplicates are kept in order.
		for (final Object key : node.getList(keysKey()))
		{
			keys.add((String) key);
		}

		final var values = node.getSection(listKey());
		// Each section entry becomes one Setting, built from its own type and value entries. The
		// keys list is filled separately and is not checked against these keys.
		for (final String key : values.keys())
		{
			final var value = values.getNode(key);
			valuesByKey.put(key, new Setting(
					key,
					value.getString(typeKey()),
					value.get(valueKey())));
		} 
	}

	public ConfigNode toBundle()
	{
		final var bundle = ConfigNode.create();
		// Writes each Setting as a small node holding its type and value, filed under the
		// setting's key.
		valuesByKey.forEach((key, setting) ->
				bundle.put(key,
						ConfigNode.of(
								typeKey(), setting.getType(),
								valueKey(), setting.getValue())));
		
		// The keys go into a fresh ArrayList, so the JsonArray does not hold this object's own
		// list.
		return ConfigNode.of(
				keysKey(), new JsonArray(new ArrayList<>(keys)),
				listKey(), bundle
		);
	}

	@Override
	public String toString()
	{
		return toStringPrefix() + getKeys() + toStringSeparator() + getValuesByKey() + toStringSuffix();
	}

	private static String keysKey()
	{
		// Decodes one long into eight bytes and keeps only the first four as the string.
		final byte[] bytes = Arrays.copyOf(decode(new long[] {8932932558299091287L}, 8932932557973108787L), 4);
		return new String(bytes, 0, 4);
	}

	private static String listKey()
	{
		final byte[] bytes = Arrays.copyOf(decode(new long[] {-7480115944272626173L}, -7480115740854937755L), 5);
		return new String(bytes, 0, 5);
	}

	private static String typeKey()
	{
		final byte[] bytes = Arrays.copyOf(decode(new long[] {7387966519436421441L}, 7387966521174116393L), 4);
		return new String(bytes, 0, 4);
	}

	private static String valueKey()
	{
		final byte[] bytes = Arrays.copyOf(decode(new long[] {-2167382784181565370L}, -2167382784627842763L), 4);
		return new String(bytes, 0, 4);
	}

	private static String nullMessage()
	{
		final byte[] bytes = Arrays.copyOf(decode(new long[] {
				5059461614248361620L,
				5436916332429327496L,
				4855948875119882971L,
				6665192892551085207L,
				3393081369161659099L}, 3393081799257431291L), 37);
		return new String(bytes, 0, 37);
	}

	private static String toStringPrefix()
	{
		final byte[] bytes = Arrays.copyOf(decode(new long[] {
				-6624934819993758212L,
				-5101297541283985958L,
				-3871154432330063741L}, -3871154432330063682L), 17);
		return new String(bytes, 0, 17);
	}

	private static String toStringSeparator()
	{
		return new String(decode(new long[] {2344962543038784627L}, 2159931692994413663L));
	}

	private static String toStringSuffix()
	{
		final byte[] bytes = Arrays.copyOf(decode(new long[] {-4809359262657529599L}, -4809359262657529560L), 1);
		return new String(bytes, 0, 1);
	}

	// Each long is XOR-masked with the key and unpacked into eight little-endian bytes.
	private static byte[] decode(final long[] masked, final long key)
	{
		final byte[] bytes = new byte[masked.length * 8];
		for (int i = 0; i < masked.length; i++)
		{
			for (int j = 0; j < 8; j++)
			{
				// Right-shifts the unmasked long by j*8 bits before masking. For example, j=2
				// keeps bits 16 to 23, so byte 0 holds the lowest bits.
				bytes[i * 8 + j] = (byte) ((masked[i] ^ key) >> j * 8 & 0xffL);
			}
		}
		return bytes;
	}
}
