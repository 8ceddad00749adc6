-- The sample drug database. The build runs this file through sqlite3 into the asset baza_lekow.db,
-- which the app copies to its database folder on first start. It holds the tables and columns the
-- app's queries read, with a small made-up set of drugs; names and companies are invented.
-- Registration dates are relative to the build day, so the new-registrations screen always has
-- drugs in the current month, 1 month and 5 months back, and none 3 months back.

-- Drug groups. availibility, refund, recipe: 0 no, 1 yes, 2 both (the versions differ).
-- preg: the pregnancy categories, one letter each. register_date: yyyy-MM-dd.
CREATE TABLE g (
    gid INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    inn TEXT,
    atc TEXT,
    company TEXT NOT NULL,
    availibility INTEGER NOT NULL DEFAULT 2,
    refund INTEGER NOT NULL DEFAULT 2,
    recipe INTEGER NOT NULL DEFAULT 2,
    preg TEXT NOT NULL DEFAULT '',
    register_date TEXT
);

-- The search lists' order.
CREATE TABLE g_search (gid INTEGER PRIMARY KEY, ix INTEGER NOT NULL);

-- Versions (packages). prices: groups of four '|' fields "xsId|value|dId|xId", -1 for none.
-- warns: comma-separated ids of table w. leaflet: the leaflet's path on the leaflet server.
CREATE TABLE v (
    vid INTEGER PRIMARY KEY,
    gid INTEGER NOT NULL,
    name TEXT NOT NULL,
    dose TEXT NOT NULL DEFAULT '',
    box TEXT NOT NULL DEFAULT '',
    kind TEXT NOT NULL DEFAULT '',
    company TEXT,
    prices TEXT NOT NULL DEFAULT '',
    iid INTEGER,
    pid INTEGER,
    rid INTEGER,
    warns TEXT,
    leaflet TEXT
);

-- Routes of administration.
CREATE TABLE r (id INTEGER PRIMARY KEY, name TEXT);
-- Reimbursement descriptions (simple HTML).
CREATE TABLE i (id INTEGER PRIMARY KEY, descr TEXT);
-- Dispensing categories, shown as the version's indication; "Lz" is hospital use only.
CREATE TABLE xp (id INTEGER PRIMARY KEY, name TEXT, descr TEXT);
-- ATC codes; the code may hold spaces, which the queries remove.
CREATE TABLE a (code TEXT PRIMARY KEY, descr TEXT);
-- Dosages (simple HTML).
CREATE TABLE vd (vid INTEGER PRIMARY KEY, dosage_short TEXT, dosage_long TEXT);
-- Warnings. AV, NA, TN and BR are the availability (see drwidget utils.Utils, whose descriptions
-- these names must equal). Names hold no commas: the query joins them with commas.
CREATE TABLE w (id TEXT PRIMARY KEY, name TEXT);
-- Reimbursement decisions of a version: kind, date and the PDF's path on the media server.
CREATE TABLE vg (version_id INTEGER NOT NULL, kind_id INTEGER NOT NULL, date TEXT, path TEXT);
CREATE TABLE gk (id INTEGER PRIMARY KEY, name TEXT);
-- Active substances and which versions hold them.
CREATE TABLE m (id INTEGER PRIMARY KEY, name TEXT, name_pl TEXT, name_latin TEXT, synonym TEXT);
CREATE TABLE vm (vid INTEGER NOT NULL, mid INTEGER NOT NULL, PRIMARY KEY (vid, mid));
-- Price parts: off-label indications (x), reimbursement programmes and conditions (d), payment
-- levels (xs).
CREATE TABLE x (id INTEGER PRIMARY KEY, descr TEXT);
CREATE TABLE d (id INTEGER PRIMARY KEY, name TEXT, descr TEXT);
CREATE TABLE xs (id INTEGER PRIMARY KEY, name TEXT, descr TEXT);
-- Drug descriptions; empty here, since they come from the servers.
CREATE TABLE z (gid, caption, value, ix);
-- Barcodes of the versions' packages.
CREATE TABLE e (vid INTEGER NOT NULL, ean TEXT NOT NULL);
CREATE INDEX e_ean ON e(ean);
-- Groups placed at the head of the lists and highlighted.
CREATE TABLE special (gid INTEGER PRIMARY KEY);
-- Favourites in their first, one-column form; the app migrates it to sections on first use.
CREATE TABLE favs (gid BIGINT PRIMARY KEY);

INSERT INTO g (gid, name, inn, atc, company, availibility, refund, recipe, preg, register_date) VALUES
    (1, '5-Fluoro Medivita', 'Fluorouracil', 'L01BC02', 'Medivita S.A.', 1, 1, 1, 'D', date('now', 'start of month', '-5 months', '+14 days')),
    (2, 'Acetomin', 'Paracetamol', 'N02BE01', 'Farmacja Północ S.A.', 1, 0, 0, 'B', date('now', 'start of month')),
    (3, 'Acetomin Plus', 'Paracetamol + Caffeine', 'N02BE01 + N06BC01', 'Farmacja Północ S.A.', 1, 0, 0, 'C', date('now', 'start of month', '-1 month', '+4 days')),
    (4, 'Amlodar', 'Amlodipine', 'C08CA01', 'Lekpol Sp. z o.o.', 1, 1, 1, 'C', date('now', 'start of month', '-14 months', '+9 days')),
    (5, 'Betacor', 'Metoprolol', 'C07AB02', 'Zdrowex Pharma', 2, 1, 1, 'C', date('now', 'start of month')),
    (6, 'Betacor', 'Metoprolol', 'C07AB02', 'Zdrowex Pharma', 0, 0, 1, 'C', date('now', 'start of month', '-5 months', '+2 days')),
    (7, 'Cardiomag', 'Acetylsalicylic acid', 'B01AC06', 'Medivita S.A.', 2, 2, 0, 'D', date('now', 'start of month', '-20 months', '+6 days')),
    (8, 'Ibuxen', 'Ibuprofen', 'M01AE01', 'Lekpol Sp. z o.o.', 1, 0, 0, 'CD', date('now', 'start of month', '-1 month', '+11 days')),
    (9, 'Insulmed Rapid', 'Insulin aspart', 'A10AB05', 'Zdrowex Pharma', 2, 1, 1, 'B', date('now', 'start of month', '-7 months', '+3 days')),
    (10, 'Klarimed', 'Clarithromycin', 'J01FA09', 'Farmacja Północ S.A.', 1, 1, 1, 'C', date('now', 'start of month')),
    (11, 'Metforal', 'Metformin', 'A10BA02', 'Medivita S.A.', 2, 1, 1, 'B', date('now', 'start of month', '-30 months', '+7 days')),
    (12, 'Remtuxin', 'Rituximab', 'L01FA01', 'BioLek S.A.', 1, 1, 1, 'C', date('now', 'start of month', '-8 months', '+1 days')),
    (13, 'Pantoprix', 'Pantoprazole', 'A02BC02', 'Lekpol Sp. z o.o.', 1, 1, 1, 'B', date('now', 'start of month', '-1 month', '+19 days')),
    (14, 'Zoltafen', '', '', 'Zdrowex Pharma', 0, 0, 0, '', date('now', 'start of month', '-13 months', '+5 days')),
    (15, 'Diklofen', 'Diclofenac', 'M01AB05', 'Medivita S.A.', 1, 0, 1, 'CD', date('now', 'start of month', '-10 months', '+8 days')),
    (16, 'Furomid', 'Furosemide', 'C03CA01', 'Lekpol Sp. z o.o.', 1, 1, 1, 'C', date('now', 'start of month', '-16 months', '+2 days')),
    (17, 'Loratimed', 'Loratadine', 'R06AX13', 'Farmacja Północ S.A.', 1, 0, 0, 'B', date('now', 'start of month', '-18 months', '+12 days')),
    (18, 'Nebilek', 'Nebivolol', 'C07AB12', 'Zdrowex Pharma', 1, 1, 1, 'C', date('now', 'start of month', '-22 months', '+4 days')),
    (19, 'Statinex', 'Simvastatin', 'C10AA01', 'BioLek S.A.', 1, 1, 1, 'X', date('now', 'start of month', '-26 months', '+9 days'));

INSERT INTO g_search (gid, ix) VALUES
    (1, 1), (2, 2), (3, 3), (4, 4), (5, 5), (6, 6), (7, 7), (15, 8), (16, 9), (8, 10),
    (9, 11), (10, 12), (17, 13), (11, 14), (18, 15), (13, 16), (12, 17), (19, 18), (14, 19);

INSERT INTO special (gid) VALUES (8);

INSERT INTO r (id, name) VALUES
    (1, 'doustnie'),
    (2, 'dożylnie'),
    (3, 'podskórnie'),
    (4, 'domięśniowo');

INSERT INTO i (id, descr) VALUES
    (1, 'Refundacja we wszystkich zarejestrowanych wskazaniach.'),
    (2, 'Refundacja: <b>nadciśnienie tętnicze</b>; dławica piersiowa.'),
    (3, 'Refundacja: <b>cukrzyca</b>.'),
    (4, 'Refundacja: choroba wrzodowa żołądka i dwunastnicy; <b>choroba refluksowa przełyku</b>.'),
    (5, 'Refundacja w ramach programu lekowego.');

INSERT INTO xp (id, name, descr) VALUES
    (1, 'OTC', 'Lek wydawany bez przepisu lekarza'),
    (2, 'Rp', 'Lek wydawany z przepisu lekarza'),
    (3, 'Rpz', 'Lek wydawany z przepisu lekarza do zastrzeżonego stosowania'),
    (4, 'Rpw', 'Lek wydawany z przepisu lekarza, zawierający środki odurzające'),
    (5, 'Lz', 'Lek stosowany wyłącznie w lecznictwie zamkniętym');

INSERT INTO a (code, descr) VALUES
    ('N02B E01', 'Paracetamol'),
    ('N06B C01', 'Kofeina'),
    ('C08C A01', 'Amlodypina'),
    ('C07AB02', 'Metoprolol'),
    ('B01A C06', 'Kwas acetylosalicylowy'),
    ('M01AE01', 'Ibuprofen'),
    ('A10A B05', 'Insulina aspart'),
    ('J01FA09', 'Klarytromycyna'),
    ('A10B A02', 'Metformina'),
    ('L01F A01', 'Rytuksymab'),
    ('A02BC02', 'Pantoprazol'),
    ('L01B C02', 'Fluorouracyl'),
    ('M01AB05', 'Diklofenak'),
    ('C03C A01', 'Furosemid'),
    ('R06AX13', 'Loratadyna'),
    ('C07A B12', 'Nebiwolol'),
    ('C10A A01', 'Symwastatyna');

INSERT INTO w (id, name) VALUES
    ('AV', 'Lek dostępny w aptekach'),
    ('NA', 'Lek niedostępny w obrocie'),
    ('TN', 'Lek czasowo niedostępny'),
    ('BR', 'Brak danych o dostępności leku'),
    ('W1', 'Lek może upośledzać zdolność prowadzenia pojazdów'),
    ('W2', 'Nie łączyć z alkoholem'),
    ('W3', 'Lek silnie działający');

INSERT INTO xs (id, name, descr) VALUES
    (1, '100%', 'Pełna odpłatność'),
    (2, '50%', 'Odpłatność 50%'),
    (3, '30%', 'Odpłatność 30%'),
    (4, 'R', 'Ryczałt'),
    (5, 'B', 'Bezpłatny do limitu'),
    (6, 'S', 'Bezpłatny dla seniorów 65+'),
    (7, 'C', 'Bezpłatny dla kobiet w ciąży');

INSERT INTO d (id, name, descr) VALUES
    (1, 'Program lekowy: leczenie chorych na chłoniaki B-komórkowe', 'B.12.'),
    (2, 'Profilaktyka wtórna zawału serca', '');

INSERT INTO x (id, descr) VALUES
    (1, 'Cukrzyca typu 1 u dzieci do 18. roku życia'),
    (2, 'Profilaktyka udaru mózgu po przebytym udarze niedokrwiennym');

INSERT INTO v (vid, gid, name, dose, box, kind, company, prices, iid, pid, rid, warns, leaflet) VALUES
    (101, 1, '5-Fluoro Medivita', '50 mg/ml', '1 fiol. 10 ml', 'roztw. do wstrz.', 'Medivita S.A.', '-1|96,20|-1|-1|5|0|-1|-1', 1, 4, 2, 'AV,W3', NULL),
    (201, 2, 'Acetomin', '500 mg', '20 tabl.', 'tabl.', 'Farmacja Północ S.A.', '-1|6,99|-1|-1', NULL, 1, 1, 'AV,W2', NULL),
    (202, 2, 'Acetomin', '500 mg', '50 tabl.', 'tabl.', 'Farmacja Północ S.A.', '-1|12,49|-1|-1', NULL, 1, 1, 'AV,W2', NULL),
    (301, 3, 'Acetomin Plus', '500 mg + 65 mg', '24 tabl.', 'tabl. powl.', 'Farmacja Północ S.A.', '-1|11,80|-1|-1', NULL, 1, 1, 'AV,W1,W2', NULL),
    (401, 4, 'Amlodar', '5 mg', '30 tabl.', 'tabl.', 'Lekpol Sp. z o.o.', '-1|18,90|-1|-1|3|7,45|-1|-1|4|3,20|-1|-1|6|0|-1|-1', 2, 2, 1, 'AV', 'ulotki/1.pdf'),
    (402, 4, 'Amlodar', '10 mg', '30 tabl.', 'tabl.', 'Lekpol Sp. z o.o.', '1|27,40|-1|-1|3|10,12|-1|-1|7|0|-1|-1', 2, 2, 1, 'AV,W1', ''),
    (501, 5, 'Betacor', '50 mg', '30 tabl.', 'tabl.', 'Zdrowex Pharma', '-1|9,70|-1|-1|3|4,10|-1|-1', 2, 2, 1, 'AV', NULL),
    (502, 5, 'Betacor', '100 mg', '30 tabl.', 'tabl.', 'Zdrowex Pharma', '-1|13,20|-1|-1|3|5,95|-1|-1', 2, 2, 1, 'TN', NULL),
    (601, 6, 'Betacor', '1 mg/ml', '5 amp. 5 ml', 'roztw. do wstrz.', 'Zdrowex Pharma', '-1|X|-1|-1', NULL, 5, 2, 'NA', NULL),
    (701, 7, 'Cardiomag', '75 mg', '60 tabl.', 'tabl. dojel.', 'Medivita S.A.', '-1|8,50|-1|-1|4|3,20|2|2', NULL, 1, 1, 'AV,W2', NULL),
    (702, 7, 'Cardiomag', '150 mg', '60 tabl.', 'tabl. dojel.', 'Medivita S.A.', '-1|9,90|-1|-1', NULL, 1, 1, 'TN', NULL),
    (801, 8, 'Ibuxen', '200 mg', '10 kaps.', 'kaps. miękkie', 'Lekpol Sp. z o.o.', '-1|7,99|-1|-1', NULL, 1, 1, 'AV,W1', NULL),
    (802, 8, 'Ibuxen', '400 mg', '20 kaps.', 'kaps. miękkie', 'Lekpol Sp. z o.o.', '-1|14,50|-1|-1', NULL, 2, 1, '', NULL),
    (901, 9, 'Insulmed Rapid', '100 j./ml', '5 wkł. 3 ml', 'roztw. do wstrz.', 'Zdrowex Pharma', '-1|189,90|-1|-1|3|56,97|-1|-1|6|0|-1|-1|7|0|-1|-1|4|4,50|-1|1', 3, 2, 3, 'AV,W3', NULL),
    (902, 9, 'Insulmed Rapid', '100 j./ml', '10 wkł. 3 ml', 'roztw. do wstrz.', 'Zdrowex Pharma', '-1|369,00|-1|-1|3|110,70|-1|-1', 3, 2, 3, 'BR', NULL),
    (1001, 10, 'Klarimed', '250 mg', '14 tabl. powl.', 'tabl. powl.', 'Farmacja Północ S.A.', '1|24,30|-1|-1|2|15,10|-1|-1', 1, 2, 1, 'AV', 'ulotki/2.pdf'),
    (1101, 11, 'Metforal', '500 mg', '60 tabl.', 'tabl. powl.', 'Medivita S.A.', '-1|9,80|-1|-1|4|3,20|-1|-1', 3, 2, 1, 'AV', NULL),
    (1102, 11, 'Metforal', '850 mg', '60 tabl.', 'tabl. powl.', 'Medivita S.A.', '-1|12,10|-1|-1|4||-1|-1', 3, 2, 1, 'NA', NULL),
    (1201, 12, 'Remtuxin', '100 mg/10 ml', '2 fiol. 10 ml', 'konc. do sporz. roztw. do inf.', 'BioLek S.A.', '-1|0|1|-1', 5, 5, 2, 'AV,W3', NULL),
    (1301, 13, 'Pantoprix', '20 mg', '28 tabl. dojel.', 'tabl. dojel.', 'Lekpol Sp. z o.o.', '-1|16,40|-1|-1|3|8,20|-1|-1|4|3,20|-1|-1', 4, 2, 1, 'AV', NULL),
    (1302, 13, 'Pantoprix', '40 mg', '28 tabl. dojel.', 'tabl. dojel.', 'Lekpol Sp. z o.o.', '-1|21,90|-1|-1|3|12,90|-1|-1', 4, 2, 1, 'AV', NULL),
    (1401, 14, 'Zoltafen', '', '100 g', 'maść', 'Zdrowex Pharma', '-1|-|-1|-1', NULL, 1, NULL, 'BR', NULL),
    (1501, 15, 'Diklofen', '50 mg', '20 tabl.', 'tabl. dojel.', 'Medivita S.A.', '-1|10,60|-1|-1', NULL, 2, 1, 'AV,W1', NULL),
    (1601, 16, 'Furomid', '40 mg', '30 tabl.', 'tabl.', 'Lekpol Sp. z o.o.', '-1|5,40|-1|-1|4|3,20|-1|-1', 2, 2, 1, 'AV', NULL),
    (1701, 17, 'Loratimed', '10 mg', '30 tabl.', 'tabl.', 'Farmacja Północ S.A.', '-1|15,99|-1|-1', NULL, 1, 1, 'AV,W1', NULL),
    (1801, 18, 'Nebilek', '5 mg', '28 tabl.', 'tabl.', 'Zdrowex Pharma', '-1|21,30|-1|-1|3|9,87|-1|-1', 2, 2, 1, 'AV', NULL),
    (1901, 19, 'Statinex', '20 mg', '28 tabl. powl.', 'tabl. powl.', 'BioLek S.A.', '-1|11,40|-1|-1|3|4,95|-1|-1', 1, 2, 1, 'AV,W2', NULL);

INSERT INTO vd (vid, dosage_short, dosage_long) VALUES
    (101, '<b>Dorośli:</b> dawkę ustala lekarz według powierzchni ciała.', '<p>Zwykle 15 mg/kg mc. dożylnie raz w tygodniu.</p><p>Dawkę zmniejsza się przy <b>niewydolności wątroby</b>.</p>'),
    (201, '<b>Dorośli:</b> 1-2 tabl. co 4-6 godz.', '<p>Maksymalnie <b>8 tabl.</b> (4 g) na dobę.</p><p>Dzieci 6-12 lat: 1/2-1 tabl. co 4-6 godz.</p>'),
    (202, '<b>Dorośli:</b> 1-2 tabl. co 4-6 godz.', '<p>Maksymalnie <b>8 tabl.</b> (4 g) na dobę.</p>'),
    (301, '<b>Dorośli:</b> 1-2 tabl. do 4 razy na dobę.', NULL),
    (401, '<b>Dorośli:</b> 5 mg raz na dobę.', '<p>Dawkę można zwiększyć do <b>10 mg</b> raz na dobę.</p>'),
    (402, '<b>Dorośli:</b> 10 mg raz na dobę.', '<p>Nie przekraczać <b>10 mg</b> na dobę.</p>'),
    (501, '<b>Dorośli:</b> 50-100 mg 1-2 razy na dobę.', '<p>Dawkę ustala się indywidualnie.</p>'),
    (502, '<b>Dorośli:</b> 100 mg 1-2 razy na dobę.', NULL),
    (601, '<b>Dorośli:</b> 5 mg dożylnie.', '<p>Można powtarzać co 2 min, do <b>15 mg</b>.</p>'),
    (701, '<b>Dorośli:</b> 75 mg raz na dobę.', '<p>Przyjmować po posiłku.</p>'),
    (801, '<b>Dorośli:</b> 200-400 mg co 4-6 godz.', '<p>Maksymalnie <b>1200 mg</b> na dobę.</p>'),
    (901, '<b>Dorośli i dzieci:</b> dawkę ustala lekarz.', '<p>Podawać podskórnie bezpośrednio <b>przed posiłkiem</b>.</p>'),
    (1001, '<b>Dorośli:</b> 250 mg co 12 godz.', '<p>Leczenie trwa zwykle <b>7-14 dni</b>.</p>'),
    (1101, '<b>Dorośli:</b> 500 mg 2-3 razy na dobę.', '<p>Przyjmować w trakcie posiłku lub po nim.</p>'),
    (1201, '<b>Dorośli:</b> 375 mg/m² pc. we wlewie.', '<p>Według <b>programu lekowego</b>.</p>'),
    (1301, '<b>Dorośli:</b> 20 mg raz na dobę.', '<p>Przyjmować przed śniadaniem.</p>'),
    (1302, '<b>Dorośli:</b> 40 mg raz na dobę.', NULL),
    (1501, '<b>Dorośli:</b> 50 mg 2-3 razy na dobę.', NULL),
    (1601, '<b>Dorośli:</b> 20-40 mg rano.', NULL),
    (1701, '<b>Dorośli i dzieci powyżej 12 lat:</b> 10 mg raz na dobę.', NULL),
    (1801, '<b>Dorośli:</b> 5 mg raz na dobę.', NULL),
    (1901, '<b>Dorośli:</b> 20 mg wieczorem.', '<p>Dawkę można zwiększyć do <b>40 mg</b>.</p>');

INSERT INTO m (id, name, name_pl, name_latin, synonym) VALUES
    (1, 'Paracetamol', 'Paracetamol', 'Paracetamolum', 'Acetaminophen'),
    (2, 'Caffeine', 'Kofeina', 'Coffeinum', NULL),
    (3, 'Amlodipine', 'Amlodypina', 'Amlodipinum', NULL),
    (4, 'Metoprolol', 'Metoprolol', 'Metoprololi tartras', NULL),
    (5, 'Acetylsalicylic acid', 'Kwas acetylosalicylowy', 'Acidum acetylsalicylicum', 'Aspirin'),
    (6, 'Ibuprofen', 'Ibuprofen', 'Ibuprofenum', NULL),
    (7, 'Insulin aspart', 'Insulina aspart', 'Insulinum aspartum', NULL),
    (8, 'Clarithromycin', 'Klarytromycyna', 'Clarithromycinum', NULL),
    (9, 'Metformin', 'Metformina', 'Metformini hydrochloridum', NULL),
    (10, 'Rituximab', 'Rytuksymab', 'Rituximabum', NULL),
    (11, 'Pantoprazole', 'Pantoprazol', 'Pantoprazolum', NULL),
    (12, 'Fluorouracil', 'Fluorouracyl', 'Fluorouracilum', '5-FU'),
    (13, 'Diclofenac', 'Diklofenak', 'Diclofenacum natricum', NULL),
    (14, 'Furosemide', 'Furosemid', 'Furosemidum', NULL),
    (15, 'Loratadine', 'Loratadyna', 'Loratadinum', NULL),
    (16, 'Nebivolol', 'Nebiwolol', 'Nebivololum', NULL),
    (17, 'Simvastatin', 'Symwastatyna', 'Simvastatinum', NULL);

INSERT INTO vm (vid, mid) VALUES
    (101, 12), (201, 1), (202, 1), (301, 1), (301, 2), (401, 3), (402, 3), (501, 4), (502, 4),
    (601, 4), (701, 5), (702, 5), (801, 6), (802, 6), (901, 7), (902, 7), (1001, 8), (1101, 9),
    (1102, 9), (1201, 10), (1301, 11), (1302, 11), (1501, 13), (1601, 14), (1701, 15), (1801, 16),
    (1901, 17);

INSERT INTO gk (id, name) VALUES
    (1, 'Decyzja o objęciu refundacją'),
    (2, 'Decyzja o zmianie ceny'),
    (3, 'Decyzja o wykreśleniu z wykazu');

-- The paths are stored with backslashes and spaces, as the media server's files are named.
INSERT INTO vg (version_id, kind_id, date, path) VALUES
    (401, 1, '2023-11-01', 'decyzje\2023\decyzja 1.pdf'),
    (401, 2, '2024-05-01', 'decyzje\2024\decyzja 2.pdf'),
    (901, 1, '2024-01-01', 'decyzje\2024\decyzja 3.pdf');

INSERT INTO e (vid, ean) VALUES
    (101, '5909990001019'),
    (201, '5909990002016'),
    (202, '5909990002023'),
    (301, '5909990003013'),
    (401, '5909990004010'),
    (402, '5909990004027'),
    (501, '5909990005017'),
    (502, '5909990005024'),
    (601, '5909990006014'),
    (701, '5909990007011'),
    (702, '5909990007028'),
    (801, '5909990008018'),
    (901, '5909990009015'),
    (902, '5909990009022'),
    (1001, '5909990010011'),
    (1101, '5909990011018'),
    (1102, '5909990011025'),
    (1301, '5909990013012'),
    (1302, '5909990013029'),
    (1401, '5909990014019'),
    (1501, '5909990015016'),
    (1601, '5909990016013'),
    (1701, '5909990017010'),
    (1801, '5909990018017'),
    (1901, '5909990019014');
