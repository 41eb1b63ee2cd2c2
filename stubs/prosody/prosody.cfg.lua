-- Stand-in chat back end: Debian's prosody, the real XMPP server, for the app's chat
-- (com.welvelix.client.util.XmppTool). Only client connections on 127.0.0.1:5222, no TLS,
-- in-band registration on; accounts and pid in /tmp/dqccc-prosody. Started by stubs/prosody/start.
run_as_root = true
daemonize = true
c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
modules_enabled = { "roster"; "saslauth"; "disco"; "register"; "offline"; "ping"; "posix" }
modules_disabled = { "s2s"; "tls" }
allow_registration = true
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
data_path = "/tmp/dqccc-prosody/data"
pidfile = "/tmp/dqccc-prosody/prosody.pid"
log = { info = "/tmp/dqccc-prosody/prosody.log" }
certificates = "/tmp/dqccc-prosody"

-- The app addresses peers as <uid>@chat.example.
VirtualHost "chat.example"
