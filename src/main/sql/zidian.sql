-- Sample dictionary (Traditional Chinese text). Plain text here; build/make_db.py encrypts
-- the rows the code decrypts: meaning.meaning of type-1 characters (keyed by hanzi.unicode),
-- ciyu.meaning of two-character words, and the text columns of cy rows with id < 70000.
-- The same database serves every edition (the character dictionaries and the idiom dictionary).
-- A cy row of a type other than 1 names its main idiom in mainname and shows that one's texts.

CREATE TABLE hanzi (zi TEXT PRIMARY KEY, type INTEGER, unicode TEXT, big5 TEXT, pinyin TEXT,
  zhuyin TEXT, wubi TEXT, cang TEXT, bihuacountcn INTEGER, bihuacountcn2 INTEGER,
  bihuacounttw INTEGER, bihuacounttw2 INTEGER, meaning TEXT, bushoutw TEXT, bushoucn TEXT,
  maptype INTEGER, tzi TEXT);
CREATE TABLE pron (pron TEXT PRIMARY KEY, pron2 TEXT, pinyin TEXT, zhuyin TEXT, tone INTEGER);
CREATE TABLE zipron (unicode TEXT, pron TEXT);
CREATE TABLE wordclass (code TEXT PRIMARY KEY, name TEXT);
CREATE TABLE meaning (unicode TEXT, pron TEXT, pronseq INTEGER, wordclass TEXT,
  wordclassseq INTEGER, meaning TEXT, zitw TEXT, meaningseq INTEGER);
CREATE TABLE chengyu_link (name TEXT);
CREATE TABLE ciyu (name TEXT, pronseq INTEGER, pinyin TEXT, zhuyin TEXT, meaning TEXT, pron TEXT);
CREATE TABLE cy (id INTEGER PRIMARY KEY, name TEXT, type INTEGER, pinyin TEXT, meaning TEXT,
  origin TEXT, origindesc TEXT, mainname TEXT, ref TEXT, synonym TEXT, antonym TEXT, zhuyin TEXT,
  book TEXT, recognize TEXT, grammar TEXT, pinyinfirst TEXT, structure TEXT);

INSERT INTO hanzi VALUES
 ('一', 1, '4E00', 'A440', 'yī', 'ㄧ', 'GGLL', 'M', 1, 0, 1, 0, '數目', '一', '一', 0, NULL),
 ('中', 2, '4E2D', 'A4A4', 'zhōng,zhòng', 'ㄓㄨㄥ,ㄓㄨㄥˋ', 'KHK', 'L', 4, 3, 4, 3, '中間', '丨', '丨', 0, NULL),
 ('長', 2, '9577', 'AAF8', 'cháng,zhǎng', 'ㄔㄤˊ,ㄓㄤˇ', 'TAYI', 'SMV', 8, 0, 8, 0, '長短', '長', '長', 0, NULL),
 ('心', 2, '5FC3', 'A4DF', 'xīn', 'ㄒㄧㄣ', 'NY', 'P', 4, 0, 4, 0, '心臟', '心', '心', 0, NULL),
 ('必', 2, '5FC5', 'A5B2', 'bì', 'ㄅㄧˋ', 'NTE', 'PH', 5, 1, 5, 1, '必定', '心', '心', 0, NULL),
 ('着', 9, '7740', 'DBB5', 'zháo', 'ㄓㄠˊ', 'UDHF', 'TQBU', 11, 6, 11, 6, '著', '目', '目', 1, '著');

INSERT INTO pron VALUES
 ('yi1', 'yi', 'yī', 'ㄧ', 1), ('zhong1', 'zhong', 'zhōng', 'ㄓㄨㄥ', 1),
 ('zhong4', 'zhong', 'zhòng', 'ㄓㄨㄥˋ', 4), ('chang2', 'chang', 'cháng', 'ㄔㄤˊ', 2),
 ('zhang3', 'zhang', 'zhǎng', 'ㄓㄤˇ', 3), ('xin1', 'xin', 'xīn', 'ㄒㄧㄣ', 1),
 ('zhao2', 'zhao', 'zháo', 'ㄓㄠˊ', 2), ('bi4', 'bi', 'bì', 'ㄅㄧˋ', 4);

INSERT INTO zipron VALUES ('4E00', 'yi1'), ('4E2D', 'zhong1'), ('4E2D', 'zhong4'),
 ('9577', 'chang2'), ('9577', 'zhang3'), ('5FC3', 'xin1'), ('7740', 'zhao2'),
 ('5FC5', 'bi4');

INSERT INTO wordclass VALUES ('n', '名'), ('v', '動'), ('a', '形'), ('d', '副');

INSERT INTO meaning VALUES
 ('4E00', 'yi1', 1, 'n', 1, '數目名。最小的正整數。#2#', '一', 1),
 ('4E00', 'yi1', 1, 'a', 2, '相同的。如：「`一樣~」。', '一', 1),
 ('4E00', 'yi1', 1, 'd', 3, '全、滿。如：「`一心~」。', '一', 1),
 ('4E2D', 'zhong1', 1, 'n', 1, '四方之內的中央位置。如：「`中心~」。', '中', 1),
 ('4E2D', 'zhong1', 1, 'a', 2, '不偏不倚的。', '中', 1),
 ('4E2D', 'zhong4', 2, 'v', 1, '正對上、恰好合上。如：「射中」。', '中', 1),
 ('9577', 'chang2', 1, 'a', 1, '兩端的距離大。與「短」相對。', '長', 1),
 ('9577', 'chang2', 1, 'n', 2, '長處、優點。', '長', 2),
 ('9577', 'zhang3', 2, 'v', 1, '生育、成長。如：「`長大~」。', '長', 1),
 ('5FC3', 'xin1', 1, 'n', 1, '人和動物體內主管血液循環的器官。', '心', 1),
 ('5FC3', 'xin1', 1, 'n', 1, '思想、意念。如：「`一心~」。', '心', 2),
 ('7740', 'zhao2', 1, 'v', 1, '接觸、挨上。', '着', 1),
 ('5FC5', 'bi4', 1, 'd', 1, '一定、肯定。', '必', 1);

INSERT INTO chengyu_link VALUES ('一心一意'), ('長生不老'), ('心中有數');

INSERT INTO ciyu VALUES
 ('中心', 1, 'zhōng xīn', 'ㄓㄨㄥ ㄒㄧㄣ',
  '[{"def":"正中央的位置。","example":["如：「廣場中心」。"]},{"def":"事物的主要部分。","synonyms":"`核心~","antonyms":"邊緣"}]', 'zhong1 xin1'),
 ('一心', 1, 'yī xīn', 'ㄧ ㄒㄧㄣ', '[{"def":"專心一意。","quote":["《孟子》：「一心以為有鴻鵠將至。」"]}]', 'yi1 xin1'),
 ('一行', 1, 'yī xíng', 'ㄧ ㄒㄧㄥˊ', '[{"def":"一群同行的人。"}]', 'yi1 xing2'),
 ('一行', 2, 'yī háng', 'ㄧ ㄏㄤˊ', '[{"def":"一列。"},{"def":"一種行業。"}]', 'yi1 hang2'),
 ('一輩子', 1, 'yī bèi zi', 'ㄧ ㄅㄟˋ ˙ㄗ', '[{"def":"一生、終身。","link":["`一生~"]}]', 'yi1 bei4 zi5');

INSERT INTO cy VALUES
 (101, '長生不老', 1, 'cháng shēng bù lǎo', '永遠活著，不會衰老。', '《呂氏春秋》', '古人求仙以求長生。',
  NULL, NULL, '長命百歲', '朝生暮死', 'ㄔㄤˊ ㄕㄥ ㄅㄨˋ ㄌㄠˇ', '《呂氏春秋》', '「長」不讀ㄓㄤˇ。', '作謂語、定語。',
  'csbl', 'ABCD'),
 (70001, '一心一意', 1, 'yī xīn yī yì', '心意專一，沒有其他念頭。', '《三國志》', NULL,
  NULL, NULL, '全心全意', '三心二意', 'ㄧ ㄒㄧㄣ ㄧ ㄧˋ', NULL, NULL, '作狀語。', 'yxyy', 'ABAC'),
 (102, '長生不死', 2, 'cháng shēng bù sǐ', NULL, NULL, NULL, '長生不老', NULL, NULL, NULL,
  'ㄔㄤˊ ㄕㄥ ㄅㄨˋ ㄙˇ', NULL, NULL, NULL, 'csbs', 'ABCD');
