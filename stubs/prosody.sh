#!/bin/sh
# Stand-in for the product's Openfire XMPP server: installs and starts Debian's prosody,
# with the robot's account and the broadcast@imeservice.localhost account whose offline
# store keeps each broadcast. Safe to run again.
set -e
command -v prosodyctl >/dev/null || { apt-get update -qq && apt-get install -y -qq prosody; }
printf 'Host "*"\nc2s_require_encryption = false\nVirtualHost "imeservice.localhost"\n' > /etc/prosody/conf.d/imeservice.cfg.lua
prosodyctl register imeserver localhost imeserver
prosodyctl register broadcast imeservice.localhost broadcast
prosodyctl stop || true
service prosody start
