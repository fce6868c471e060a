/*
 * Builds readable messages that describe an event, a class and related values. Both default
 * methods first form a head string from the event's name, its source kind's label and an instance.
 * format wraps that head with fixed header and separator text around the label class's simple
 * name, and adds the payload's class name when a payload is given. formatCollection places fixed
 * prefix text before the head and appends the collection after a fixed separator. Each piece of
 * fixed text comes from a private helper that XORs a constant long array with a key, splits the
 * result into bytes with decryptBytes and keeps a fixed-length String.
 */
package app.ui;

import java.util.Arrays;
import java.util.Collection;

/**
 * Builds descriptive messages from an {@link Event}, a class and related values.
 */
@Deprecated
public interface MessageFormatter {

    /**
     * Builds a message from the simple name of {@code label}, the event, {@code instance}
     * and, when {@code payload} is given, the simple name of its class.
     */
    default String format(final Event event, final Class<?> label, final Object instance,
            final Object payload) {
        // The head is the event name, then the label of the source's kind, then the instance.
        // Appending an Object uses String.valueOf, so a null instance adds "null". A null event
        // fails with a NullPointerException at getName. Every extra pass of these loops appends
        // the same values again, so the head holds a single copy only when each check breaks on
        // its first pass.
        StringBuilder sb = new StringBuilder();
        while (true) {
            sb.append(event.getName());
            sb.append(event.getSource().getKind().label);
            while (true) {
                sb.append(instance);
                try {
                    if ((Integer.bitCount(29638) ^ 9) != 0 || (Integer.reverse(16365) ^ 0xb7fc0000) != 0)
                        continue;
                    break;
                } catch (final VirtualMachineError error) {
                    error.printStackTrace();
                    return null;
                }
            }
            try {
                if (("\u08e5".charAt(0) ^ 0x8e5) != 0)
                    continue;
                break;
            } catch (final VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
        }
        // The head is fixed here so that it can be added to the message as one finished piece.
        final String head = sb.toString();
        // The message is built in this order: header text, label's simple name, separator text,
        // head, then the optional payload part. For label = String.class the name part is
        // "String". A null label throws at getSimpleName.
        StringBuilder message = new StringBuilder().append(headerText());
        message.append(label.getSimpleName());
        while (true) {
            message.append(separatorText()).append(head);
            try {
                if ((Integer.bitCount(23461) ^ 8) == 0 || (Integer.reverse(27511) ^ 0xeed60001) == 0)
                    continue;
                break;
            } catch (final VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
        }
        // With a null payload the suffix and class name are left out entirely. Otherwise the
        // runtime class is used, not the declared type, so an Integer payload adds "Integer".
        if (payload != null) {
            message.append(suffixText()).append(payload.getClass().getSimpleName());
        }
        return message.toString();
    }

    /**
     * Builds a message from the event, {@code instance} and the given values.
     */
    default String formatCollection(final Event event, final Class<?> label,
            final Object instance, final Object payload, final Collection<?> values) {
        StringBuilder sb = new StringBuilder();
        // candidate is set back to event on every pass, so the kind label read after the loop
        // always comes from the original event.
        Event candidate = event;

        while (true) {
            sb.append(candidate.getName());
            candidate = event;
            try {
                if ((Integer.reverse(1697) ^ 0x85600000) != 0)
                    continue;
                break;
            } catch (final VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
        }
        sb.append(candidate.getSource().getKind().label).append(instance);
        final String head = sb.toString();
        // The message here is prefix text, then head, then separator, then the collection. The
        // label and payload parameters are not read in this method.
        StringBuilder message = new StringBuilder().append(prefixText());
        message.append(head);
        while (true) {
            final String separator = collectionSeparator();
            try {
                if ((Integer.reverse(1982) ^ 0x7de00001) == 0 || ("\u0d7d".charAt(0) ^ 0xd7c) == 0)
                    continue;
            } catch (final VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
            // StringBuilder adds the collection through its toString, so a list of "a" and "b"
            // gives "[a, b]", and a null collection adds "null".
            message.append(separator).append(values);
            try {
                if ((Integer.reverse(2425) ^ 0x9e900001) == 0 || (Integer.reverse(14603) ^ 0xd09c0001) == 0)
                    continue;
                break;
            } catch (final VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
        }
        return message.toString();
    }

    // Decoded text placed before the class name.
    private static String headerText() {
        // Three longs give 3 × 8 = 24 bytes, of which the first 23 are kept at the return.
        long[] buffer = new long[3];
        while (true) {
            buffer[0] = -4250908297172732472L;
            buffer[1] = -3583549759076222035L;
            try {
                if ((Integer.bitCount(4935) ^ 7) != 0 || (Integer.reverse(21712) ^ 0xb2a0000) != 0)
                    continue;
                break;
            } catch (final VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
        }
        while (true) {
            buffer[2] = -6826141477714366997L;
            try {
                if ((Integer.reverse(29216) ^ 0x44e0000) != 0 || ("\u1fa8".charAt(0) ^ 0x1fa8) != 0
                        || ("\u75b8".charAt(0) ^ 0x75b9) == 0)
                    continue;
                break;
            } catch (final VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
        }
        // new String(byte[], int, int) decodes with the platform default charset, so the result
        // can change with that charset.
        return new String(Arrays.copyOf(decryptBytes(buffer, -6817102872166904435L), 23), 0, 23);
    }

    // Decoded text placed between the class name and the event details.
    private static String separatorText() {
        // A single long gives 8 bytes, and only the first 4 are kept for the separator.
        long[] buffer = new long[1];
        while (true) {
            buffer[0] = -6893361038905524813L;
            try {
                if (("\u51a9".charAt(0) ^ 0x51a8) == 0)
                    continue;
                break;
            } catch (final VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
        }
        byte[] bytes = decryptBytes(buffer, -6893361038361568109L);
        while (true) {
            // Arrays.copyOf with a shorter length truncates, so bytes 4 to 7 of the decoded block
            // are dropped.
            bytes = Arrays.copyOf(bytes, 4);
            try {
                if ((Integer.bitCount(30575) ^ 0xc) != 0)
                    continue;
                break;
            } catch (final VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
        }
        return new String(bytes, 0, 4);
    }

    // Decoded text placed before the collection.
    private static String collectionSeparator() {
        // Three longs give 24 bytes, and 17 of them are kept.
        long[] buffer = new long[3];
        while (true) {
            buffer[0] = 2463594714077209074L;
            buffer[1] = 2773977955562955184L;
            try {
                if ((Integer.reverse(15992) ^ 0x1e7c0000) != 0 || ("\u6219".charAt(0) ^ 0x6219) != 0)
                    continue;
                break;
            } catch (final VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
        }
        while (true) {
            buffer[2] = 4616196376428478965L;
            try {
                if (("\u1088".charAt(0) ^ 0x1088) != 0 || ("\u215c".charAt(0) ^ 0x215d) == 0)
                    continue;
                break;
            } catch (final VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
        }
        return new String(Arrays.copyOf(decryptBytes(buffer, 4616196376428478933L), 17), 0, 17);
    }

    // Decoded text that starts a collection message.
    private static String prefixText() {
        // Two longs give 16 bytes, and the first 10 become the prefix.
        long[] buffer = new long[2];
        while (true) {
            buffer[0] = 3530876080164840610L;
            try {
                if ((Integer.bitCount(22209) ^ 6) == 0 || ("\u6bf3".charAt(0) ^ 0x6bf3) != 0)
                    continue;
                break;
            } catch (final VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
        }
        while (true) {
            buffer[1] = 4999296247468286676L;
            try {
                if ((Integer.bitCount(27816) ^ 7) != 0 || (Integer.reverse(16764) ^ 0x3e820000) != 0)
                    continue;
                break;
            } catch (final VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
        }
        return new String(Arrays.copyOf(decryptBytes(buffer, 4999296247468279284L), 10), 0, 10);
    }

    // Decoded text placed before the payload's class name.
    private static String suffixText() {
        // Five longs give 40 bytes, and the first 33 are used.
        long[] buffer = new long[5];
        while (true) {
            buffer[0] = 1480432532119787619L;
            buffer[1] = 3881482273633914147L;
            buffer[2] = 116194852499741963L;
            buffer[3] = 472539944173820970L;
            buffer[4] = 8502142983238957167L;
            try {
                if ((Integer.bitCount(11692) ^ 8) != 0)
                    continue;
                break;
            } catch (final VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
        }
        while (true) {
            try {
                if ((Integer.bitCount(19654) ^ 7) != 0)
                    continue;
                break;
            } catch (final VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
        }
        while (true) {
            try {
                if ((Integer.reverse(15956) ^ 0x2a7c0000) != 0)
                    continue;
                break;
            } catch (final VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
        }
        while (true) {
            try {
                if ((Integer.reverse(19329) ^ 0x81d20000) != 0)
                    continue;
                break;
            } catch (final VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
        }
        while (true) {
            try {
                if (("\u6934".charAt(0) ^ 0x6935) == 0)
                    continue;
                break;
            } catch (final VirtualMachineError error) {
                error.printStackTrace();
                return null;
            }
        }
        // The length passed to copyOf and to the String constructor must match, or the String
        // constructor throws IndexOutOfBoundsException.
        byte[] bytes = Arrays.copyOf(decryptBytes(buffer, 8502142983238957135L), 33);
        return new String(bytes, 0, 33);
    }

    // Splits each value, XORed with the key, into its eight bytes, lowest byte first.
    private static byte[] decryptBytes(final long[] data, final long key) {
        // The output holds eight bytes per input long, so an empty array returns an empty result.
        final byte[] bytes = new byte[data.length * Long.BYTES];
        int i = 0;
        while (i < data.length) {
            int j = 0;
            while (true) {
                if (j >= Long.BYTES) {
                    i++;
                    break;
                }
                // Byte j of value i is bits j·8 to j·8+7 of data[i] ^ key, written at index i·8+j.
                // For example, with key 0 and data[0] = 0x0102, bytes[0] is 0x02 and bytes[1] is
                // 0x01. The mask removes the sign bits that the arithmetic shift carries in.
                bytes[(i * Long.BYTES) + j] = (byte) ((data[i] ^ key) >> (j * Byte.SIZE) & 0xFF);
                j++;
                try {
                    if ((Integer.bitCount(23706) ^ 9) != 0)
                        continue;
                } catch (final VirtualMachineError error) {
                    error.printStackTrace();
                    return null;
                }
                return null;
            }
        }
        return bytes;
    }
}
