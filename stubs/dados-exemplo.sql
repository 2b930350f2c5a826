-- Example data for the Totalbus stand-in: company 10, 1 to 11 July 2026. Agency 1001 closes by boleto,
-- 1002 by deposit; 1003 (boleto) has no estabelecimento. Each has cash advances, card sales and a commission.

insert into Constante (nombconstante, valorconstante) values ('URL_WS_AG', 'http://localhost:8080/soap/IAG');
insert into Constante (nombconstante, valorconstante) values ('EMPRESAS_INTEGRACAO_AG', '10');
insert into Constante (nombconstante, valorconstante) values ('AG_OBSERVACAO_RECEITA_PASSAGEM_BOLETO', '00084 Receita de Passagem - Boleto Totalbus');

insert into empresa values (10, '12345678000199');
insert into estado values (1, '0301');
insert into estado values (2, '0302');
insert into ciudad values (1, 1);
insert into ciudad values (2, 2);
insert into colonia values (1, 1);
insert into colonia values (2, 2);
insert into inscricao_estadual (empresa_id, estado_id, equivalenciaag) values (10, 1, '0101');
insert into inscricao_estadual (empresa_id, estado_id, equivalenciaag) values (10, 2, null);
insert into punto_venta (puntoventa_id, numpuntoventa, numdocpuntoventa, colonia_id, empresa_id) values (101, '1001', '11111111000101', 1, 10);
insert into punto_venta (puntoventa_id, numpuntoventa, numdocpuntoventa, colonia_id, empresa_id) values (102, '1002', '22222222000102', 1, 10);
insert into punto_venta (puntoventa_id, numpuntoventa, numdocpuntoventa, colonia_id, empresa_id) values (103, '1003', '33333333000103', 2, 10);
insert into fechamento_paramptovta (puntoventa_id, empresa_id, tipopagamento) values (101, 10, 'B');
insert into fechamento_paramptovta (puntoventa_id, empresa_id, tipopagamento) values (102, 10, 'D');
insert into fechamento_paramgeral (empresa_id, boleto_banco_cod) values (10, 237);
insert into marca values (1, 10);

-- closings: 501 and 503 by boleto, 502 by deposit
insert into fechamento_cntcorrente (fechamentocntcorrente_id, puntoventa_id, empresa_id, fecfechamento, total) values (501, 101, 10, to_date('05/07/2026', 'dd/MM/yyyy'), 1150);
insert into fechamento_cntcorrente (fechamentocntcorrente_id, puntoventa_id, empresa_id, fecfechamento, total) values (502, 102, 10, to_date('06/07/2026', 'dd/MM/yyyy'), 800);
insert into fechamento_cntcorrente (fechamentocntcorrente_id, puntoventa_id, empresa_id, fecfechamento, total) values (503, 103, 10, to_date('05/07/2026', 'dd/MM/yyyy'), 90);
insert into fechamento_boleto (fechamentoboleto_id, fechamentocntcorrente_id, valor_cobrado, fecdocumento, fecvencimento, nossonumero) values (601, 501, 1150, to_date('05/07/2026', 'dd/MM/yyyy'), to_date('10/07/2026', 'dd/MM/yyyy'), '00012345-6');
insert into fechamento_boleto (fechamentoboleto_id, fechamentocntcorrente_id, valor_cobrado, fecdocumento, fecvencimento, nossonumero) values (602, 503, 90, to_date('05/07/2026', 'dd/MM/yyyy'), to_date('10/07/2026', 'dd/MM/yyyy'), '00012346-4');
insert into insti_financeira values (1, '001');
insert into empresa_contabancaria values (1, '1234', '98765-0');
insert into fechamento_deposito values (701, to_date('07/07/2026', 'dd/MM/yyyy'), to_date('07/07/2026', 'dd/MM/yyyy'), 'DEP-1', 1, 1);
insert into fechamento_cct_deposito (fechamentocctdeposito_id, fechamentodeposito_id, fechamentocntcorrente_id, valor_pago) values (801, 701, 502, 800);

-- cash advances, returned by the closing they belong to
insert into conta_corrente_ptovta (contacorrenteptovta_id, puntoventa_id, empresa_id, fechamentocntcorrente_id, fechoroperacion, feccorte, importetotalefectivo) values (1, 101, 10, 501, to_date('02/07/2026 09:00:00', 'dd/MM/yyyy hh24:mi:ss'), to_date('03/07/2026', 'dd/MM/yyyy'), 100);
insert into conta_corrente_ptovta (contacorrenteptovta_id, puntoventa_id, empresa_id, fechamentocntcorrente_id, fechoroperacion, feccorte, importetotalefectivo) values (2, 101, 10, 501, to_date('02/07/2026 17:00:00', 'dd/MM/yyyy hh24:mi:ss'), to_date('03/07/2026', 'dd/MM/yyyy'), 50);
insert into conta_corrente_ptovta (contacorrenteptovta_id, puntoventa_id, empresa_id, fechamentocntcorrente_id, fechoroperacion, feccorte, importetotalefectivo) values (3, 102, 10, 502, to_date('03/07/2026 11:00:00', 'dd/MM/yyyy hh24:mi:ss'), to_date('04/07/2026', 'dd/MM/yyyy'), 200);
insert into conta_corrente_ptovta (contacorrenteptovta_id, puntoventa_id, empresa_id, fechamentocntcorrente_id, fechoroperacion, feccorte, importetotalefectivo) values (4, 103, 10, 503, to_date('04/07/2026 12:00:00', 'dd/MM/yyyy hh24:mi:ss'), to_date('04/07/2026', 'dd/MM/yyyy'), 30);

-- card sales (formapago 2 and 3)
insert into caja (caja_id, puntoventa_id, marca_id, fechorventa, tipoventa_id) values (901, 101, 1, to_date('02/07/2026 10:00:00', 'dd/MM/yyyy hh24:mi:ss'), 1);
insert into caja (caja_id, puntoventa_id, marca_id, fechorventa, tipoventa_id) values (902, 101, 1, to_date('02/07/2026 15:00:00', 'dd/MM/yyyy hh24:mi:ss'), 1);
insert into caja (caja_id, puntoventa_id, marca_id, fechorventa, tipoventa_id) values (903, 102, 1, to_date('03/07/2026 10:00:00', 'dd/MM/yyyy hh24:mi:ss'), 1);
insert into caja (caja_id, puntoventa_id, marca_id, fechorventa, tipoventa_id) values (904, 103, 1, to_date('04/07/2026 10:00:00', 'dd/MM/yyyy hh24:mi:ss'), 1);
insert into caja_formapago values (911, 901, 2, 120);
insert into caja_formapago values (912, 902, 3, 80);
insert into caja_formapago values (913, 903, 2, 60);
insert into caja_formapago values (914, 904, 2, 40);
insert into caja_det_pago values (921, 911);
insert into caja_det_pago values (922, 912);
insert into caja_det_pago values (923, 913);
insert into caja_det_pago values (924, 914);
insert into caja_tarjeta values (921, 'VISA');
insert into caja_tarjeta values (922, 'MASTER');
insert into caja_tarjeta values (923, 'VISA');
insert into caja_tarjeta values (924, 'VISA');

-- commissions
insert into comissao (comissao_id, puntoventa_id, empresa_id, competencia, datapagamento, comissao_bpr, descontos_fixos, iss_retido) values (1001, 101, 10, '06/2026', to_date('10/07/2026', 'dd/MM/yyyy'), 300, 20, 15);
insert into comissao (comissao_id, puntoventa_id, empresa_id, competencia, datapagamento, comissao_bpr, descontos_fixos, iss_retido) values (1002, 102, 10, '06/2026', to_date('10/07/2026', 'dd/MM/yyyy'), 250, 0, 12.5);
insert into comissao (comissao_id, puntoventa_id, empresa_id, competencia, datapagamento, comissao_bpr, descontos_fixos, iss_retido) values (1003, 103, 10, '06/2026', to_date('10/07/2026', 'dd/MM/yyyy'), 100, 0, 5);
