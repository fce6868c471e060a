package app.ui;

import lombok.Value;

/**
 * One entry of a {@link SettingsMap}.
 */
@Value
public class Setting
{
	String key;
	String type;
	Object value;
}
