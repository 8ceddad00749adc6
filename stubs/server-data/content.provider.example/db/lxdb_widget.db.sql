-- The descriptions database that the info screen downloads (built by
-- build/android-resources.sh into lxdb_widget.db). Table z as DescrUtil reads it: one row per
-- page of a drug group's description, in the order of ix. Group 13 is only here, not among the
-- descriptions served one by one.
CREATE TABLE z (gid, caption, value, ix);
CREATE INDEX z_gid_ix_ix ON z(gid, ix);

INSERT INTO z (gid, caption, value, ix) VALUES
    (2, 'Wskazania', 'Bóle o nasileniu słabym do umiarkowanego, np. bóle głowy, zębów i mięśni; gorączka.', 1),
    (2, 'Przeciwwskazania', 'Nadwrażliwość na paracetamol; <b>ciężka niewydolność wątroby</b>.', 2),
    (2, 'Działania niepożądane', 'Rzadko: wysypka, trombocytopenia. Przedawkowanie uszkadza wątrobę.', 3),
    (4, 'Wskazania', 'Nadciśnienie tętnicze; przewlekła stabilna dławica piersiowa.', 1),
    (4, 'Przeciwwskazania', 'Nadwrażliwość na pochodne dihydropirydyny; <b>wstrząs kardiogenny</b>; ciężkie niedociśnienie.', 2),
    (4, 'Dawkowanie', 'Zwykle 5 mg raz na dobę; w razie potrzeby do 10 mg raz na dobę.', 3),
    (4, 'Interakcje', 'Inhibitory CYP3A4 (np. klarytromycyna) zwiększają stężenie amlodypiny we krwi.', 4),
    (8, 'Wskazania', 'Bóle różnego pochodzenia, gorączka, bolesne miesiączkowanie.', 1),
    (8, 'Ostrzeżenia', 'Stosować najmniejszą skuteczną dawkę przez najkrótszy czas; ostrożnie u osób z chorobą wrzodową.', 2),
    (10, 'Wskazania', 'Zakażenia dróg oddechowych, skóry i tkanek miękkich wywołane przez wrażliwe drobnoustroje.', 1),
    (10, 'Przeciwwskazania', 'Jednoczesne stosowanie z <b>symwastatyną</b> lub lowastatyną; wydłużenie odstępu QT.', 2),
    (10, 'Działania niepożądane', 'Często: nudności, biegunka, zaburzenia smaku, bezsenność.', 3),
    (13, 'Wskazania', 'Choroba refluksowa przełyku; choroba wrzodowa żołądka i dwunastnicy.', 1),
    (13, 'Dawkowanie', 'Zwykle 20-40 mg raz na dobę, przed śniadaniem.', 2);
