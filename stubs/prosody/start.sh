#!/bin/sh
# Starts the stand-in chat server (Debian's prosody, config beside this script) on 127.0.0.1:5222
# unless it is already running, then registers the seed users' chat accounts (uid 1 and 2,
# password 123456: the XMPP name is the app's uid, the password the login password).
here=$(cd "$(dirname "$0")" && pwd)
cfg="$here/prosody.cfg.lua"
mkdir -p /tmp/dqccc-prosody/data
if ! prosodyctl --config "$cfg" status >/dev/null 2>&1; then
	prosodyctl --config "$cfg" start
fi
for uid in 1 2; do
	prosodyctl --config "$cfg" register "$uid" chat.example 123456 >/dev/null 2>&1 || true
done
prosodyctl --config "$cfg" status
