#!/usr/bin/env python3
"""Writes the placeholder art that the Java code shows into src/main/res/drawable: one solid shape
a PNG, in plain code (no art drawn or fetched). Run from the project's root: python3 placeholders.py"""
import colorsys, struct, zlib

GREY = 0x9E9E9E
# name: colour, width, height, corner radius (None for an oval, '+' or '-' for a plus or minus sign)
ART = {
	'blue_connected': (0x1E88E5, 24, 24, None), 'blue_disconnect': (GREY, 24, 24, None),
	'chatfrom_voice_playing': (0x616161, 24, 24, None), 'voice_from_icon_dim': (0xBDBDBD, 24, 24, None),
	'chatto_voice_playing': (0x2B7FB8, 24, 24, None), 'voice_to_icon_dim': (0x90CAF9, 24, 24, None),
	'default_avatar': (0xB0BEC5, 48, 48, None), 'group_icon': (0x5C6BC0, 48, 48, None),
	'ic_launcher': (0x2B7FB8, 48, 48, None), 'icon_data_select': (0x43A047, 24, 24, None),
	'ic_honor_walk_man': (0x43A047, 48, 48, None), 'ic_honor_star_man': (0xFFB300, 48, 48, 0),
	'downloading_icon_notification': (0x2B7FB8, 24, 24, 0), 'delete_expression': (GREY, 24, 16, 2),
	'ic_cheng_change_1': (0x42A5F5, 120, 120, 8), 'ic_cheng_change_2': (0x66BB6A, 120, 120, 8),
	'ic_cheng_change_3': (0xFFA726, 120, 120, 8), 'ic_cheng_change_4': (0xEF5350, 120, 120, 8),
	'ic_open': (0x43A047, 50, 28, 14), 'ic_close': (0xBDBDBD, 50, 28, 14),
	'ic_home_booth_bg': (0x757575, 96, 40, 4), 'ic_home_booth_select_bg': (0x2B7FB8, 96, 40, 4),
	'smiley_add_btn': (0x43A047, 48, 48, '+'), 'smiley_minus_btn': (0xE53935, 48, 48, '-'),
}
for tab, colour, r in (('home', 0x2B7FB8, 4), ('message', 0x43A047, None), ('selfinfo', 0xFB8C00, None), ('setting', 0x8E24AA, 4)):
	ART['tab_%s_btn_on' % tab] = (colour, 24, 24, r)
	ART['tab_%s_btn_off' % tab] = (GREY, 24, 24, r)
for n in range(1, 21):  # 表情: twenty hues, ovals and rounded squares in turn
	ART['ee_%d' % n] = (int.from_bytes(bytes(int(c * 255) for c in colorsys.hsv_to_rgb((n - 1) / 20, .7, .95)), 'big'), 20, 20, None if n % 2 else 4)


def inside(x, y, w, h, r):
	if r in ('+', '-'):  # bars 3/4 of the side long and 1/6 thick, crossing at the centre
		bar = lambda a, b, s: abs(a - s / 2) <= s * 3 / 8 and abs(b - s / 2) <= s / 12
		return bar(x, y, w) or r == '+' and bar(y, x, h)
	if r is None:
		return ((2 * x - w) / w) ** 2 + ((2 * y - h) / h) ** 2 <= 1
	dx, dy = max(r - x, 0, x - w + r), max(r - y, 0, y - h + r)
	return dx * dx + dy * dy <= r * r


def chunk(kind, data):
	return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))


for name, (colour, w, h, r) in ART.items():
	rows = b''
	for y in range(h):
		rows += b'\0'
		for x in range(w):  # alpha: the share of 4x4 samples inside the shape
			n = sum(inside(x + (i + .5) / 4, y + (j + .5) / 4, w, h, r) for i in range(4) for j in range(4))
			rows += struct.pack('>I', colour << 8 | 255 * n // 16)
	with open('src/main/res/drawable/%s.png' % name, 'wb') as f:
		f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
				+ chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))
