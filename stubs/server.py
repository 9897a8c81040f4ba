#!/usr/bin/env python3
"""Stand-in for the school's server: the app's study material calls, the items kept in memory.
Usage: python3 stubs/server.py ITEMS.json [port, 8000 as in Links.BASE_URL]"""
import json, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

items = json.load(open(sys.argv[1]))


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body):
        self.send_response(code)
        self.end_headers()
        self.wfile.write(json.dumps(body).encode())

    def do_GET(self):  # the study material list of one folder, the top level when none is given
        folder = parse_qs(urlparse(self.path).query).get("folder_id", [""])[0]
        self.reply(200, [i for i in items if i.get("folder_id", "") == folder])

    def do_POST(self):
        form = parse_qs(self.rfile.read(int(self.headers["Content-Length"])).decode())
        item = next((i for i in items if [i["id"]] == form.get("id")), None)
        call = self.path
        if item is None or call not in ("/view_study_material", "/delete_study_material", "/edit_study_material"):
            return self.reply(404, {"error": "no such call or study material"})
        if call == "/view_study_material" and item["attempts"] != "0":
            item["remaining_attempts"] = str(int(item["remaining_attempts"]) - 1)
        elif call == "/delete_study_material":
            items.remove(item)
        elif call == "/edit_study_material":
            item["name"] = form["name"][0]
        self.reply(200, {"status": "ok"})


ThreadingHTTPServer(("localhost", int(sys.argv[2]) if len(sys.argv) > 2 else 8000), Handler).serve_forever()
