#!/usr/bin/env python3
"""Builds the sample dictionary database from src/main/sql/zidian.sql and writes it as the asset
parts DatabaseManager joins, for each edition: src/main/assets/<appKey>/data/<dbName>.001, .002, ...

Run from the project root: python3 build/make_db.py   (needs python3 and the openssl CLI)

The rows the app decrypts are encrypted here with the app's own key derivation (Md5Util over the
manifest package, as DictionaryCipher and CipherHelper derive key and IV; AES/CBC/PKCS5, Base64).
The number of parts must match dbSuffixEnd in each edition's config.json (dbName there too)."""
import hashlib
import os
import sqlite3
import subprocess
import tempfile

PACKAGE = "org.talvavex.zidian.zht"
DB_VERSION = 1
PARTS = 2
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SQL = os.path.join(ROOT, "src/main/sql/zidian.sql")
OUTS = [os.path.join(ROOT, "src/main/assets", path) for path in
        ("zidian_zht/data/zidian.db", "zidian_zhs/data/zidian.db", "chengyu_zht/data/chengyu.db")]


def md5_hex(text):
    return hashlib.md5(text.encode("utf-8")).hexdigest()


def sign_truncated(keyword, time_base):
    """Md5Util.signTruncated(keyword, timeBase, packageName)."""
    suffix = md5_hex(str(time_base + 18) + "<SIGN_SALT>") + "<SIGN_SUFFIX>"
    return md5_hex(keyword + suffix + PACKAGE)[:16]


def encrypt(key, iv, text):
    if text is None or not text.strip():
        return text
    out = subprocess.run(["openssl", "enc", "-aes-128-cbc", "-base64", "-A",
                          "-K", key.encode().hex(), "-iv", iv.encode().hex()],
                         input=text.encode("utf-8"), capture_output=True, check=True)
    return out.stdout.decode().strip()


def word_key(word):
    """DictionaryCipher.decryptWithKey: keyed by the hanzi.unicode value."""
    return sign_truncated("lexiwave" + word, 201314), sign_truncated("hanzi", 201314)


FIXED = (sign_truncated("lexiwave", 201209), sign_truncated("hanzi", 201209))  # DictionaryCipher
IDIOM = (sign_truncated("SALT_PLACEHOLDER", 201205),
         sign_truncated("PASSWORD_PLACEHOLDER", 201205))  # CipherHelper
IDIOM_COLUMNS = ("meaning", "origin", "origindesc", "book", "recognize", "grammar")


def build(path):
    db = sqlite3.connect(path)
    with open(SQL, encoding="utf-8") as f:
        db.executescript(f.read())
    for rowid, unicode, text in db.execute(
            "select meaning.rowid, meaning.unicode, meaning.meaning from meaning"
            " join hanzi on hanzi.unicode = meaning.unicode where hanzi.type = 1").fetchall():
        db.execute("update meaning set meaning = ? where rowid = ?",
                   (encrypt(*word_key(unicode), text), rowid))
    for rowid, text in db.execute(
            "select rowid, meaning from ciyu where length(name) = 2").fetchall():
        db.execute("update ciyu set meaning = ? where rowid = ?", (encrypt(*FIXED, text), rowid))
    for row in db.execute("select id, %s from cy where id < 70000"
                          % ",".join(IDIOM_COLUMNS)).fetchall():
        values = [encrypt(*IDIOM, text) for text in row[1:]]
        db.execute("update cy set %s where id = ?" % ",".join(c + " = ?" for c in IDIOM_COLUMNS),
                   values + [row[0]])
    db.execute("pragma user_version = %d" % DB_VERSION)
    db.commit()
    db.execute("pragma page_size = 1024")
    db.execute("vacuum")
    db.close()


def main():
    with tempfile.TemporaryDirectory() as tmp:
        path = os.path.join(tmp, "zidian.db")
        build(path)
        with open(path, "rb") as f:
            data = f.read()
    size = -(-len(data) // PARTS)
    for out in OUTS:
        os.makedirs(os.path.dirname(out), exist_ok=True)
        for i in range(PARTS):
            with open("%s.%03d" % (out, i + 1), "wb") as f:
                f.write(data[i * size:(i + 1) * size])
        print("%s: %d bytes in %d parts" % (out, len(data), PARTS))


if __name__ == "__main__":
    main()
